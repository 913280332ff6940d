/*
 * Tells the user their account is suspended or banned, using the email, suspended and banned
 * extras sent by the splash screen. Only a banned value of "true" switches the title and text to
 * the banned wording. A clickable terms phrase opens the web page screen. The btnDltAcct button
 * opens ChatAdmin. The btnLogOut button opens a confirmation dialog whose confirm action sends a
 * delete_account request and signs out when the server reports success.
 */
package com.telrevel.singles.Main.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class SuspendedActivity extends AppCompatActivity {

    private TextView susDesc,susTitle,appealDisc;
    TextView btnLogOut,btnDltAcct;
    Bundle extras;
    /**
     * Empty defaults keep the equals checks below from failing when the extras are missing.
     */
    String  email="",banned = "",suspended="";
    private View mViewInflatedialogLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspended);


        susDesc = findViewById(R.id.susDesc);
        susTitle = findViewById(R.id.susTitle);
        appealDisc = findViewById(R.id.appealDisc);
        btnLogOut = findViewById(R.id.btnLogOut);


        extras = getIntent().getExtras();
        if (extras != null) {
            email = extras.getString("email", "");
            suspended = extras.getString("suspended", "");
            banned = extras.getString("banned", "");


        }


        // A suspended value of "true" with banned not "true" keeps the title and text from the
        // layout.
        if (banned.equals("true")) {
            susTitle.setText("Banned");
            susDesc.setText(getString(R.string.account_banned));
        }




        // Builds the appeal text with the terms phrase inserted, then makes that phrase clickable
        // and colors it; the click passes the phrase as "type", and the web page screen loads the
        // terms page for any type other than "Privacy Policy".
        TextDecorator
            .decorate(appealDisc, getString(R.string.terms_privacy_appeal, getString(R.string.terms_of_service)))
            .makeTextClickable(new OnTextClickListener() {
                @Override
                public void onClick(View textView, String text) {

                    Intent i = new Intent(SuspendedActivity.this, webview.class);
                    i.putExtra("type", text);
                    startActivity(i);
                }

            }, true, getString(R.string.terms_of_service))

            .setTextColor(R.color.tinred, getString(R.string.terms_of_service))

            .build();



        btnDltAcct = findViewById(R.id.btnDltAcct);
        btnDltAcct.setOnClickListener(v -> {
            Intent i = new Intent(SuspendedActivity.this,ChatAdmin.class);
            // Passes fromSus true so ChatAdmin is told it was opened from this screen.
            i.putExtra("fromSus",true);
            startActivity(i);
        });

        btnLogOut.setOnClickListener(view -> {
            dialogDeleteAct();
        });




    }


    /**
     * Builds a confirmation dialog from dialog_delete_act with the delete-data title and text. It
     * cannot be cancelled from outside, so only its two buttons react, and the transparent window
     * background lets the layout's own shape show.
     */
    private void dialogDeleteAct() {
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_delete_act, null);
        TextView tv_dialog_signout_cancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        TextView tv_dialog_signout_confirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);

        TextView titleTv = mViewInflatedialogLogout.findViewById(R.id.titleTv);
        TextView descTv = mViewInflatedialogLogout.findViewById(R.id.descTv);
        titleTv.setText(getString(R.string.delete_your_data_t));
        descTv.setText(getString(R.string.delete_your_data));
        AlertDialog.Builder mbuilder = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, this);
        AlertDialog alertDialog = mbuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Showing a dialog on a finishing activity can throw, so it is shown only while this
        // screen is live.
        if (!isFinishing()) {
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        // Listeners set after show still take effect, because clicks only arrive later on the UI
        // thread.
        tv_dialog_signout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog; it stays open while the request and its
                // loader run.
                RemoveAcct();

            }
        });

        tv_dialog_signout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();


            }
        });
    }


    /**
     * Sends the account email under "fb_id" and the app's stored id under "id". A success value of
     * "true" signs out and any other value shows an error toast. The loader is closed in both
     * cases and also when the reply cannot be parsed.
     */
    public void RemoveAcct(){
        JSONObject postData = new JSONObject();
        try {
            postData.put("fb_id",Library.MyAccEmail(this));
            postData.put("id",App.getInstance().getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Libs.showLoader(this, false, false);

        ApiRequests.callApi(this, Apis.API_URL, "delete_account", postData, response -> {
            try {
                Library.log("delete_account",response);
                JSONObject obj = new JSONObject(response);
                String  success = obj.getString("success");
                if(success.equals("true")){
                    Library.SignOut(SuspendedActivity.this);
                }else {
                    Toasty.error(this,getString(R.string.something_wrong)).show();
                }

                Libs.cancelLoader();

            } catch (JSONException e) {
                e.printStackTrace();
                Libs.cancelLoader();
                Toasty.error(this,getString(R.string.something_wrong)).show();
            }
        });


    }





}
