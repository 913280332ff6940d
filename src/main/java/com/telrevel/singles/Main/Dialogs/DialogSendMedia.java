/*
 * Previews an image picked for a chat and lets the user type a caption before sending. The image's
 * Uri arrives as a string argument under UriImage. The send, crop and close buttons each hide the
 * soft keyboard first and then act. Send passes the trimmed caption to the clickListenerChat
 * listener, crop calls its onCrop, and close only dismisses. The listener is set through
 * setListener or taken from the host in onAttach, and the host must implement clickListenerChat.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Interfaces.clickListenerChat;
import com.telrevel.singles.R;

public class DialogSendMedia extends DialogFragment implements View.OnClickListener {

    private clickListenerChat mListener;
    private SharedPreference preference;
    private View root_view;
    private ImageView background_image,sendBtn, closeBtn, cropBtn;
    private EditText messageBox;
    private InputMethodManager inputManager;

    public DialogSendMedia() {
        // Required empty public constructor
    }

    /**
     * onAttach also assigns mListener from the host, so a listener set before the dialog is
     * attached is replaced there.
     */
    public void setListener(clickListenerChat mListener) {
        this.mListener = mListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialog_send_media, container, false);
        preference = new SharedPreference(getActivity());


        background_image = (ImageView )root_view.findViewById(R.id.background_image);
        sendBtn = (ImageView )root_view.findViewById(R.id.sendBtn);
        closeBtn = (ImageView )root_view.findViewById(R.id.closeBtn);
        cropBtn = (ImageView )root_view.findViewById(R.id.cropBtn);
        messageBox = root_view.findViewById(R.id.messageBox);
        Uri uri = null;

        // A missing argument bundle or key leaves uri null, and then no image is loaded.
        if (getArguments() != null ) {
            final String uriImage = getArguments().getString("UriImage");
            if (uriImage != null) {
                uri = Uri.parse(uriImage);
            }
        }

        if (uri != null) {
            // Loads with the application context, so the request is not bound to this fragment's
            // lifecycle. A failed load shows the logo.
            Glide.with(getActivity().getApplicationContext()).load(uri)
                    .error(R.drawable.logo_png)
                    .into(background_image);

        }

        // With a listener, the trimmed caption is passed on (possibly "") and the dialog is
        // dismissed. Without one, the click only hides the keyboard.
        sendBtn.setOnClickListener(view -> {
            closeKeyboard();
            if (mListener != null) {
                String message = messageBox.getText().toString().trim();
                mListener.onClickListener(message);
                dismiss();
            }
        });

        cropBtn.setOnClickListener(view -> {
            closeKeyboard();
            // As with send, the dialog closes only when a listener exists.
            if (mListener != null) {
                mListener.onCrop();
                dismiss();
            }
        });

        closeBtn.setOnClickListener(view -> {
            closeKeyboard();
            dismiss();
        });

        return root_view;
    }

    /**
     * Needs an attached activity and a focused view; with no focus there is no window token to
     * hide the keyboard from, so it returns early. HIDE_NOT_ALWAYS leaves a keyboard that was
     * shown explicitly on screen.
     */
    private void closeKeyboard() {
        if (getActivity() != null) {
            inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // check if no view has focus:
            View v = getActivity().getCurrentFocus();
            if (v == null) {
                return;
            }

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Does nothing and does not call super.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touch cannot close the dialog, so only the buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        return dialog;
    }


    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        try
        {
            // Takes the host as the listener. A host that does not implement clickListenerChat
            // fails attachment with the ClassCastException below.
            mListener = (clickListenerChat) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
