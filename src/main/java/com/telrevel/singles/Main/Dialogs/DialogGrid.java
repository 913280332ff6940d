/*
 * Lets the user choose the Encounters grid layout from three rows, storing the choice under
 * "grid". Stored value and row position mirror each other: row 1 saves 3, row 2 saves 2 and row 3
 * saves 1, so the position is 4 minus the stored value. Each tap saves at once through Select_one
 * and sets changesMade. Cancel, decline and apply dismiss and then ask the static Encounters.ma to
 * reload the grid.
 */
package com.telrevel.singles.Main.Dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telrevel.singles.Main.Fragments.Encounters;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.R;

public class DialogGrid extends DialogFragment implements View.OnClickListener {
	private View v;
	private RelativeLayout filterO;
	private RelativeLayout filterR;
	private RelativeLayout filterN;
	private ImageView checkedO;
	private ImageView checkedR;
	private ImageView checkedN;
	TextView title;
	TextView applyTxt;
	TextView cancel;
	private ImageView filter_decline;
	private SharedPreference preference;
	/**
	 * Row position 1 to 3, the mirror of the stored "grid" value.
	 */
	int premium_position = 1;
	int gender_position = 1;
	/**
	 * Set by every Select_one call, including the one at the end of onCreateView, so it is true
	 * once the view exists.
	 */
	boolean changesMade = false;

	public DialogGrid() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container
			, Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.dialog_grid, container, false);
		preference = new SharedPreference(getActivity());

		applyTxt = v.findViewById(R.id.applyTxt);
		cancel = v.findViewById(R.id.cancel);
		filter_decline = v.findViewById(R.id.filter_decline);
		checkedO = v.findViewById(R.id.checkedO);
		checkedR = v.findViewById(R.id.checkedR);
		checkedN = v.findViewById(R.id.checkedN);

		filterO = v.findViewById(R.id.filterO);
		filterR = v.findViewById(R.id.filterR);
		filterN = v.findViewById(R.id.filterN);

		filterR.setOnClickListener(this);
		filterN.setOnClickListener(this);
		filterO.setOnClickListener(this);

		// Dismiss runs first, then the reload, so the grid is rebuilt while the dialog is closing.
		cancel.setOnClickListener(view -> {
			dismiss();
			if (changesMade) {
				Encounters.ma.ReloadGrid();
			}

		});

		filter_decline.setOnClickListener(view -> {
			dismiss();
			if (changesMade) {
				Encounters.ma.ReloadGrid();
			}

		});


		// The default 3 maps to row 1, and any unknown stored value also falls back to row 1.
		int imgPosition =  preference.getInt("grid", 3);
		switch (imgPosition) {
			case 3:
				premium_position  = 1;
				break;
			case 1:
				premium_position  = 3;
				break;
			case 2:
				premium_position  = 2;
				break;
			default:
				premium_position  = 1;

		}

		// Apply reloads whether or not changesMade is set; any exception from dismiss or the
		// reload is caught and printed.
		applyTxt.setOnClickListener(view -> {


			try {
				dismiss();

				// reload grid encounters
				Encounters.ma.ReloadGrid();



			} catch (Exception e) {
				e.printStackTrace();
			}
		});


		// Writes the stored value back, so an unknown one is replaced by 3.
		Select_one(premium_position);

		return v;
	}



	/**
	 * Example: a tap on filterN gives position 2 and saves 2, while filterO gives 3 and saves 1,
	 * which onCreateView maps back to row 3.
	 */
	public void Select_one(int premium_position) {
		this.premium_position = premium_position;
		checkedR.setImageResource(0);
		checkedN.setImageResource(0);
		checkedO.setImageResource(0);

		if (premium_position == 1) {
			checkedR.setImageResource(R.drawable.ic_check);
			preference.saveInt("grid", 3);

		} else if (premium_position == 2) {
			checkedN.setImageResource(R.drawable.ic_check);
			preference.saveInt("grid", 2);

		} else if (premium_position == 3) {
			checkedO.setImageResource(R.drawable.ic_check);
			preference.saveInt("grid", 1);

		}

		changesMade = true;

	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.filterR) {
			Select_one(1);

		}  else if (v.getId() == R.id.filterN) {
			Select_one(2);

		} else if (v.getId() == R.id.filterO) {
			Select_one(3);

		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// With setCancelable(false) below, the back key and outside touches do not lead here.
		if (changesMade){
			Encounters.ma.ReloadGrid();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (changesMade) {
					// The dialog's own dismiss listener calls ReloadUsers, whereas the buttons and
					// onCancel call ReloadGrid.
					Encounters.ma.ReloadUsers();

				}
			}
		});
		return dialog;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
