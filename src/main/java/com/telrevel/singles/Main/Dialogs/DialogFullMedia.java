/*
 * Full-screen preview of an image about to be sent in chat, with an optional caption. The image
 * Uri arrives as the "UriImage" argument string and is loaded with Glide. The host activity, cast
 * in onAttach, or a listener set through setListener, receives the trimmed caption on send or a
 * crop request. Send and crop close the keyboard first, then dismiss only when a listener is
 * present.
 */
package com.telrevel.singles.Main.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Interfaces.clickListenerChat;
import com.telrevel.singles.R;

public class DialogFullMedia extends DialogFragment implements View.OnClickListener {
	private clickListenerChat mListener;
	private View v;
	private ImageView background_image;
	private EditText messageBox;
	private ImageView sendBtn;
	private ImageView cropBtn;
	private ImageView closeBtn;

	private InputMethodManager inputManager;
	private SharedPreference preference;

	public DialogFullMedia() {
		// Required empty public constructor
	}


	/**
	 * Replaces the listener taken from the activity in onAttach; since onAttach runs when the
	 * fragment is attached, a listener set before that is overwritten.
	 */
	public void setListener(clickListenerChat mListener) {
		this.mListener = mListener;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.dialog_send_media, container, false);
		preference = new SharedPreference(getActivity());
		background_image = v.findViewById(R.id.background_image);
		sendBtn = v.findViewById(R.id.sendBtn);
		closeBtn = v.findViewById(R.id.closeBtn);
		cropBtn = v.findViewById(R.id.cropBtn);
		messageBox = v.findViewById(R.id.messageBox);

		// The Uri stays null when arguments or the "UriImage" key are missing, and then no image
		// is loaded.
		Uri uri = null;

		if (getArguments() != null) {
			String uri_string = getArguments().getString("UriImage");
			if (uri_string != null) {
				uri = Uri.parse(uri_string);
			}
		}

		//Load image
		if (uri != null){
			// The application context ties the load to the app rather than to this fragment's
			// lifecycle; logo_png is shown if loading fails.
			Glide.with(getActivity().getApplicationContext()).load(uri).error(R.drawable.logo_png).into(background_image);
		}

		sendBtn.setOnClickListener(view -> {
			closeKeyboard();
			if (mListener != null) {
				// An empty box yields an empty string after trim, and that is still passed on.
				String text = messageBox.getText().toString().trim();
				mListener.onClickListener(text);
				dismiss();
			}
		});
		cropBtn.setOnClickListener(view -> {
			closeKeyboard();
			if (mListener != null) {
				mListener.onCrop();
				dismiss();
			}
		});
		closeBtn.setOnClickListener(view -> {
			closeKeyboard();
			dismiss();
		});

		return v;
	}

	/**
	 * Hides the soft keyboard for whichever activity view holds focus; does nothing when the
	 * fragment has no activity or no view is focused.
	 */
	private void closeKeyboard() {
		if (getActivity() != null) {
			inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = getActivity().getCurrentFocus();
			if (view != null) {
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		// The back key and outside touches cannot close the dialog, so closeBtn is the way out
		// without sending.
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host activity must implement clickListenerChat, otherwise attaching fails with a
		// ClassCastException naming the context.
		try {
			mListener = (clickListenerChat) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement BottomSheetListener");

		}
	}

	@Override
	public void onClick(View v) {

	}

}
