/*
 * Lets the user pick system, light or dark theme from three rows whose check icons mark the
 * current choice. On creation it reads the saved "darkmode" value, maps it to a row position (1
 * system, 2 light, 3 dark) and passes that to SelectOne, which writes the value back, applies the
 * theme through App and moves the check. Row taps call SelectOne again, so each choice is saved
 * and applied at once, and gotIt only closes. The dismiss, cancel and view-destroy callbacks set
 * the "darkintro" flag to true.
 */
package com.telrevel.singles.Main.Dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

public class DialogDarkMode extends DialogFragment implements View.OnClickListener {
	private View v;
	private RelativeLayout filterS;
	private RelativeLayout filterL;
	private RelativeLayout filterD;
	private ImageView checkedSystem;
	private ImageView checkedLight;
	private ImageView checkedDark;
	private Button gotIt;
	private SharedPreference preference;
	/**
	 * Selected row: 1 system, 2 light, 3 dark; stays 1 until onCreateView reads the stored mode.
	 */
	int premium_position = 1;


	public DialogDarkMode() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container
			, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		v = inflater.inflate(R.layout.dialog_dark_mode, container, false);
		preference = new SharedPreference(getActivity());

		checkedSystem = v.findViewById(R.id.checkedSystem);
		checkedLight = v.findViewById(R.id.checkedLight);
		checkedDark = v.findViewById(R.id.checkedDark);

		gotIt = v.findViewById(R.id.gotIt);

		filterS = v.findViewById(R.id.filterS);
		filterL = v.findViewById(R.id.filterL);
		filterD = v.findViewById(R.id.filterD);

		filterS.setOnClickListener(this);
		filterL.setOnClickListener(this);
		filterD.setOnClickListener(this);

		gotIt.setOnClickListener(this);


		// Stored values are the AppCompatDelegate mode constants themselves (-1 follow system, 1
		// no, 2 yes), as SelectOne saves them; with nothing saved the default 2 selects dark, and
		// any other value falls to light.
		int theme_=  preference.getInt("darkmode", 2);
		switch (theme_) {
			case AppCompatDelegate.MODE_NIGHT_NO:
				//Light Mode
				premium_position = 2;
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;

			case AppCompatDelegate.MODE_NIGHT_YES:
				//Dark Mode
				premium_position = 3;
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				break;

			case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
				//Follow System
				premium_position = 1;
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
				break;

			default:
				premium_position = 2;
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;

		}

		// Saves and applies the mode just read again, so the theme switch runs each time the
		// dialog opens, not only on a tap.
		SelectOne(premium_position);

		return v;
	}



	/**
	 * Moves the check icon to the given row without saving or switching the theme; a position
	 * outside 1 to 3 leaves all three icons blank.
	 */
	public void Select_one(int premium_position) {
		this.premium_position = premium_position;
		checkedSystem.setImageResource(0);
		checkedLight.setImageResource(0);
		checkedDark.setImageResource(0);

		if (premium_position == 1) {
			checkedSystem.setImageResource(R.drawable.ic_check);

		} else if (premium_position == 2) {
			checkedLight.setImageResource(R.drawable.ic_check);

		} else if (premium_position == 3) {
			checkedDark.setImageResource(R.drawable.ic_check);

		}

	}

	/**
	 * Saves and applies the mode for the given row, then checks only that row; all icons are
	 * cleared first so exactly one stays checked for positions 1 to 3.
	 */
	public void SelectOne(int premium_position) {
		this.premium_position = premium_position;
		checkedSystem.setImageResource(0);
		checkedLight.setImageResource(0);
		checkedDark.setImageResource(0);

		if (premium_position == 1) {
			preference.saveInt("darkmode", -1);
			App.getInstance().switchTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
			checkedSystem.setImageResource(R.drawable.ic_check);

		} else if (premium_position == 2) {
			preference.saveInt("darkmode", 1);
			App.getInstance().switchTheme(AppCompatDelegate.MODE_NIGHT_NO);
			checkedLight.setImageResource(R.drawable.ic_check);

		} else if (premium_position == 3) {
			// Example: a tap on the dark row gives position 3, which saves 2 (MODE_NIGHT_YES), and
			// the next onCreateView maps 2 back to position 3.
			preference.saveInt("darkmode", 2);
			App.getInstance().switchTheme(AppCompatDelegate.MODE_NIGHT_YES);

			checkedDark.setImageResource(R.drawable.ic_check);

		}

	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.filterS) {
			SelectOne(1);

		}  else if (v.getId() == R.id.filterL) {
			SelectOne(2);

		} else if (v.getId() == R.id.filterD) {
			SelectOne(3);

		} else if (v.getId() == R.id.gotIt) {
			dismiss();

		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		preference.saveBoolean("darkintro", true);

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		preference.saveBoolean("darkintro", true);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither outside touches nor the back key close the dialog, so from the user side it
		// closes only through gotIt.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				preference.saveBoolean("darkintro", true);
			}
		});
		return dialog;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Because the flag is written in each of these teardown callbacks, whichever of them runs
		// records that the dialog was shown.
		preference.saveBoolean("darkintro", true);

	}
}
