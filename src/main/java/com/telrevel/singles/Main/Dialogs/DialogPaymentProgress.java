/*
 * Shows the state of a payment in a dialog that back press and outside touch cannot close. The
 * amount, phone, account and a status string come from the arguments, and the status chooses the
 * error, success or paid panel. A 90-second countdown shows the time left and switches to the
 * error panel when it runs out. When hosted by InAppPremium, the dialog registers itself so that
 * onActionPremium can switch panels from outside. The retry button restarts InAppPremium, and the
 * close button records premium status and opens MainActivity.
 */
package com.telrevel.singles.Main.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Interfaces.AdapterUpdateListener;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

public class DialogPaymentProgress extends DialogFragment implements AdapterUpdateListener {

    private View root_view;
    private Context context;
    private TextView acctTv,amtTv, phoneTv, timerX, payDesc;
    private String amount, acct, success, phoneNumber;
    private ThreeBounce doubleBounce;
    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;
    private SharedPreference preference;
    private LinearLayout payError, paySuccess,paySuccessWeb;
    private Button btnRetry, btnCloseS;
    private boolean paid;
    private boolean allowBackPressed = false;
    private boolean isEnabled = true;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.payment_dialog_progress, container, false);
        context = getContext();
        preference = new SharedPreference(getActivity());
        timerX = root_view.findViewById(R.id.timerX);
        acctTv = root_view.findViewById(R.id.acctTv);
        amtTv = root_view.findViewById(R.id.amtTv);
        payDesc = root_view.findViewById(R.id.payDesc);
        progressBar = root_view.findViewById(R.id.progressBar);
        phoneTv = root_view.findViewById(R.id.phoneTv);
        payError = root_view.findViewById(R.id.payError);
        paySuccess = root_view.findViewById(R.id.paySuccess);
        btnRetry = root_view.findViewById(R.id.btnRetry);
        btnCloseS = root_view.findViewById(R.id.btnCloseS);
        paySuccessWeb = root_view.findViewById(R.id.paySuccessWeb);


        // Dismisses first, then restarts through the static InAppPremium.ma, which must point to a
        // live instance at this moment.
        btnRetry.setOnClickListener(view -> {
            dismiss();
            InAppPremium.ma.restartActivity();
        });

        // Order: dismiss, open MainActivity, call Library.MyPremium, then store premium=true in
        // preferences and in App, and save and reload App's data.
        btnCloseS.setOnClickListener(view -> {
            dismiss();
            startActivity(new Intent(getActivity(), MainActivity.class));
            Library.MyPremium(getActivity());
            preference.saveBoolean("premium", true);
            App.getInstance().setPremium(true);
            App.getInstance().saveData();
            App.getInstance().readData();
        });

        doubleBounce = new ThreeBounce();
        // Gives the ThreeBounce drawable a 100x100 bounds box. Colors.colors needs at least eight
        // entries for index 7.
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        progressBar.setIndeterminateDrawable(doubleBounce);

        Bundle bundle = getArguments();
        // Without arguments, no panel is made visible and the text views keep their layout text,
        // but the countdown still starts below.
        if (bundle != null) {
            // The defaulted getString returns "" for a missing key or a null value, so the equals
            // checks below never see null.
            amount = bundle.getString("amt", "");
            phoneNumber = bundle.getString("phone", "");
            acct = bundle.getString("acct", "");
            success = bundle.getString("success", "");

            // "error", "success" and "paid" each reveal one panel. Any other value, including "",
            // reveals none.
            if (success.equals("error")){
                payError.setVisibility(View.VISIBLE);
            }

            if (success.equals("success")){
                paySuccess.setVisibility(View.VISIBLE);
            }
            else if (success.equals("paid")){
                paySuccessWeb.setVisibility(View.VISIBLE);
            }


            acctTv.setText(acct);
            phoneTv.setText(phoneNumber);

            // The format gets the capitalised username and the phone number. TextDecorator then
            // colours every occurrence of the phone number in the result.
            String phoneTxt = String.format(getString(R.string.pay_progress_desc), Library.Capitalize(App.getInstance().getUsername()), phoneNumber);
            TextDecorator.decorate(payDesc, phoneTxt)
                    .makeTextClickable(new OnTextClickListener() {
                        @Override
                        public void onClick(View view, String s) {
                        }
                    }, false)
                    .setTextColor(R.color.green_yello, phoneNumber)
                    .build();

            // Builds the amount text with the currency label from R.string.kes, then tints that
            // label.
            String amtTxt = getString(R.string.amt_curr, getString(R.string.kes), amount);
            TextDecorator.decorate(amtTv, amtTxt)
                    .makeTextClickable(new OnTextClickListener() {
                        @Override
                        public void onClick(View view, String s) {
                        }
                    }, false)
                    .setTextColor(R.color.tinred, getString(R.string.kes))
                    .build();
        }


        // Runs for 90,000 ms and ticks every 1,000 ms, so the display counts down from about
        // 01:30.
        countDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimerText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Shows the error panel and hides the success panel. paySuccessWeb keeps whatever
                // visibility it had.
                payError.setVisibility(View.VISIBLE);
                paySuccess.setVisibility(View.GONE);
            }
        };

// Start the timer
        countDownTimer.start();

        return root_view;
    }

    /**
     * Integer division rounds down. For example, 65,999 ms gives 65 s, then 1 minute and 5
     * seconds, shown as "01:05".
     */
    private void updateTimerText(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000);
        int minutes = seconds / 60;
        seconds %= 60;

        @SuppressLint("DefaultLocale") String countdownText = String.format("%02d:%02d", minutes, seconds);
        timerX.setText(countdownText);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A ProgressDialog that is set non-cancelable, so back press and outside touch do not
        // close it. Only the buttons or code can dismiss it.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // A white window background sits behind the inflated layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return dialog;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Registers only when the host activity is an InAppPremium. Any other host never calls
        // onActionPremium through this path.
        if (context instanceof InAppPremium){
            ((InAppPremium)context).setOnActionListener(this);
        }
    }

    /**
     * Uses the panel fields set in onCreateView, so it must only run while the view exists. On
     * failure only the error panel shows; on success only the paid panel shows.
     */
    @Override
    public void onActionPremium(boolean isSuccess) {
        if (!isSuccess){
            payError.setVisibility(View.VISIBLE);
            paySuccess.setVisibility(View.GONE);
            paySuccessWeb.setVisibility(View.GONE);
        }else{
            payError.setVisibility(View.GONE);
            paySuccess.setVisibility(View.GONE);
            paySuccessWeb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Exceptions from stopping the spinner are ignored.
            doubleBounce.stop();
        }catch (Exception ignored){
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops later ticks and onFinish from writing to views of a destroyed view.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the spinner on every resume; onStop stops it again.
        doubleBounce.start();
    }
}
