/*
 * Shows a verification tutorial dialog, but first checks the account's verification state held by
 * App and dismisses itself with a toast when it is "true" or "pending". Otherwise it shows a
 * gender-specific illustration chosen from the "gender" value in SharedPreference and offers two
 * buttons. The verify button hands the back action to the host activity and then opens
 * VerifyActivity. The finish button only performs the back action.
 */
package com.telrevel.singles.Main.Verify;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

public class DialogVerifyTuts extends DialogFragment {

    private ImageView randomImage;
    private SharedPreference preference;

    private View root_view;

    public DialogVerifyTuts() {

    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {

        // Inflated with attachToRoot false because the DialogFragment places the returned view
        // into its own dialog window.
        root_view = paramLayoutInflater.inflate(R.layout.verification_tuts,
                paramViewGroup, false);
        randomImage = root_view.findViewById(R.id.randomImage);
        preference = new SharedPreference(getActivity());
        String verified = App.getInstance().getVerified();
        // Only the exact values "true" and "pending" close the dialog; any other value falls
        // through and the tutorial is shown.
        if (verified.equals("true")){
            Toasty.info(getActivity(), "Account is already verified!", 1).show();
            // dismiss() does not end this method, so the rest of the view is still set up and
            // returned below.
            dismiss();
        }else if (verified.equals("pending")) {
            Toasty.info(getActivity(), "Wait as we are still verifying your account!", 1).show();
            dismiss();
        }


       if (getActivity() !=null ){
           // Any stored gender other than "female" gets the male illustration.
           if (preference.getMyString("gender").equals("female")){
               Glide.with(getActivity()).load(R.drawable.verify_girl).into(randomImage);
           }else {
               Glide.with(getActivity()).load(R.drawable.verify_man).into(randomImage);
           }
       }else {
           Glide.with(getActivity()).load(R.drawable.verify_man).into(randomImage);
       }
        root_view.findViewById(R.id.verifyAct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back action runs first, then VerifyActivity is started from the same
                // activity context.
                getActivity().onBackPressed();
                startActivity(new Intent(getActivity(), VerifyActivity.class));
            }
        });
        root_view.findViewById(R.id.finishF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return root_view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be requested on the dialog before its content view is set, so
        // it is done here on the freshly created dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
