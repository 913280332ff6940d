/*
 * Lets the user turn four notification categories on or off. Each category is stored as a boolean
 * preference under actsNots, payNots, msgsNots or othersNots. The switches start from the stored
 * values, and each switch writes its own key as soon as it changes. The "disable all" action
 * writes false to all four keys and then unchecks the switches. The dialog cannot be cancelled by
 * back press or outside touch, so the close button dismisses it.
 */
package com.telrevel.singles.Main.Dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.R;
import com.kyleduo.switchbutton.SwitchButton;

public class DialogPushNotifications extends DialogFragment {

    private View root_view;
    private Context context;
    private TextView disableAll;
    private SharedPreference preference;
    SwitchButton sbActs ,sbPay, sbMsgs, sbOthers;
    private ImageView btnClose;
    private boolean allowBackPressed = false;
    private boolean isEnabled = true;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialog_push_notifications, container, false);
        context = getContext();
        // A new SharedPreference wrapper is made for each view creation; all reads and writes
        // below go through it.
        preference = new SharedPreference(getActivity());

        sbActs = root_view.findViewById(R.id.sbActs);
        sbPay = root_view.findViewById(R.id.sbPay);
        sbMsgs =(SwitchButton) root_view.findViewById(R.id.sbMsgs);
        sbOthers = root_view.findViewById(R.id.sbOthers);
        disableAll = root_view.findViewById(R.id.disableAll);
        btnClose = root_view.findViewById(R.id.btnClose);


        // check current state
        sbActs.setChecked(preference.getBooleanDflt("actsNots"));
        // getBooleanDflt supplies the value for keys never saved. The initial states are set
        // before any listener is attached, so these calls write nothing back.
        sbPay.setChecked(preference.getBooleanDflt("payNots"));
        sbMsgs.setChecked(preference.getBooleanDflt("msgsNots"));
        sbOthers.setChecked(preference.getBooleanDflt("othersNots"));

        // handle changes to switch
        sbOthers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 打开,关闭 switch on, switch off
                preference.saveBoolean("othersNots", isChecked);
            }
        });

        // Like the other three listeners, this one saves on every change, so the new state
        // persists with no separate save step.
        sbMsgs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 打开,关闭 switch on, switch off
                preference.saveBoolean("msgsNots", isChecked);
            }
        });

        sbActs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 打开,关闭 switch on, switch off
                preference.saveBoolean("actsNots", isChecked);
            }
        });

        sbPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 打开,关闭 switch on, switch off
                preference.saveBoolean("payNots", isChecked);
            }
        });

        // Writes the preferences first, then unchecks the switches. Unchecking a switch fires its
        // listener, which writes the same false value again.
        disableAll.setOnClickListener(view -> {
            // disable all
            preference.saveBoolean("payNots", false);
            preference.saveBoolean("actsNots", false);
            preference.saveBoolean("msgsNots", false);
            preference.saveBoolean("othersNots", false);

            // update switches
            sbActs.setChecked(false);
            sbPay.setChecked(false);
            sbMsgs.setChecked(false);
            sbOthers.setChecked(false);
        });

        // The only way out in this layout, since the dialog ignores back press and outside
        // touches.
        btnClose.setOnClickListener(view -> {
            dismiss();
        });

        return root_view;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A non-cancelable ProgressDialog with no title and a white window background hosts the
        // inflated switch layout.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return dialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
