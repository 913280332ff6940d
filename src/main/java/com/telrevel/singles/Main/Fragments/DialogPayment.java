/*
 * Shows the outcome of a payment and offers a manual fallback. A "paid" argument of true hides the
 * manual button; an explicit false switches the text to a failure message. The manual path opens a
 * bottom sheet with pay bill and account values to copy and a field for a phone number. Submitting
 * sends the account email and that number as a "CONSUME_MP" request; a "success" reply marks the
 * user premium and sets Constant's reload flags. The bottom sheet is held in the static
 * Libs.dialog.
 */
package com.telrevel.singles.Main.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogPayment extends DialogFragment  {
    private View root_view;
    private Context context;
    private TextView title;
    private TextView desc;
    private Button btnManual;
    /**
     * Read from the "paid" argument; stays false when there are no arguments or the key is absent.
     */
    private boolean paid ;
    private ProgressDialog mProgress;
    private Button btnSubscribe;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.payment_dialog, container, false);
        context = getContext();
        mProgress = new ProgressDialog(context);
        title = root_view.findViewById(R.id.title);
        desc = root_view.findViewById(R.id.desc);
        btnManual = root_view.findViewById(R.id.btnManual);

        Bundle bundle = getArguments();
        // With no arguments, title and description keep their layout text and the manual button
        // stays visible.
        if (bundle != null){
             paid = bundle.getBoolean("paid",false);
             if (!paid){
                 title.setText("Failed!");
                 desc.setText("Payment failed. You can try to pay manually.");
             }else {
                 btnManual.setVisibility(View.GONE);
             }

        }
        FloatingActionButton fab = root_view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches simply dismiss, whatever the payment state.
                if (paid){
                    dismiss();
                }else {
                    dismiss();
                }
            }
        });
        btnManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showmanual();
            }
        });
        return root_view;
    }
    /**
     * The sheet is forced to its expanded state once shown and requests a visible keyboard for the
     * phone field. The amount is built from currency_price, the capitalised currency name and
     * App's premium30 price.
     */
    private void showmanual(){
        View view;
        Libs.dialog = new BottomSheetDialog(context, R.style.DialogStylee);
        view = LayoutInflater.from(context).inflate(R.layout.manual_checkout, null);
        Objects.requireNonNull(Libs.dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Libs.dialog.setContentView(view);
        Libs.dialog.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        EditText messageBox = view.findViewById(R.id.messageBox);
        Button loginBtn = view.findViewById(R.id.loginBtn);
        TextView payBillTxt = view.findViewById(R.id.payBill);
        TextView accountTxt = view.findViewById(R.id.account);
        TextView amountTxt = view.findViewById(R.id.txtAmount);
        LinearLayout copyPb = view.findViewById(R.id.copyPb);
        LinearLayout copyAccount = view.findViewById(R.id.copyAccount);
        amountTxt.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(context).toLowerCase()), String.valueOf(App.getInstance().getPremium30())));

        // Sends the typed number and closes the sheet right away without waiting for the reply;
        // the progress dialog covers the wait.
        loginBtn.setOnClickListener(v -> {
                callApiLogin(messageBox.getText().toString());
            Libs.dialog.dismiss();
        });
        copyPb.setOnClickListener(v -> {
            Libs.setClipboard(context, payBillTxt.getText().toString());
            Toasty.success(context, payBillTxt.getText().toString()+" copied", Toast.LENGTH_SHORT, true).show();
        });
        copyAccount.setOnClickListener(v -> {
            Libs.setClipboard(context, accountTxt.getText().toString());
            Toasty.success(context, accountTxt.getText().toString()+" copied", Toast.LENGTH_SHORT, true).show();
        });
        Libs.dialog.show();
    }
    /**
     * Shows a cancelable progress dialog, then posts the email and phone. The reply must hold
     * "response" and "message": both are shown in a toast, and only "success" sets premium, saves
     * and reloads App data and raises the reload flags. A reply missing either key is logged and
     * rethrown wrapped in a RuntimeException.
     */
    public void callApiLogin(String messageBox){
        mProgress.setMessage("Checking Account");
        mProgress.setCancelable(true);
        mProgress.show();
        JSONObject params = new JSONObject();
        try {
            params.put("email", App.getInstance().getEmail());
            params.put("phone", messageBox);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ApiRequests.callApi(context, Apis.API_URL, "CONSUME_MP", params, response -> {

            Library.log("mApiClient.mpesaService()res",response);
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            try {
                try {

                    JSONObject object = new JSONObject(response);
                    String code = object.getString("response");
                    String message = object.getString("message");
                    Library.greenToast(Library.Capitalize(code),message);
                    if (code.equals("success")) {
                       App.getInstance().setPremium(true);
                       App.getInstance().saveData();
                       App.getInstance().readData();
                        Constant.reloadBooks =  true;
                        Constant.reloadCards =  true;

                    }




                } catch (JSONException e) {
                    Library.log("mApiClient.mpesaService()rese",e.getMessage());
                    throw new RuntimeException(e);
                }


            } catch (RuntimeException e) {
                throw new RuntimeException(e);
            }
        });
    }
    /**
     * No title bar, and neither Back nor outside touches cancel, so the dialog closes through the
     * floating button.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }
    /**
     * Closes a still-visible progress dialog so it does not outlive the fragment's view.
     */
    @Override
    public void onDestroyView() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        super.onDestroyView();
    }
}
