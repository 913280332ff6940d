/*
 * Offers two ways to leave, pausing the account or deleting it, and each sits behind a
 * confirmation dialog. Both buttons open dialogDeleteAct, with "pause" or "delete". On confirm,
 * pause sets the user's "hide_me" field to the string "true" and signs out. Delete goes to
 * RemoveAcct, which posts the account's email and id to the "delete_account" endpoint and signs
 * out only when the reply's "success" equals "true". A loader covers the call and is cancelled
 * whether or not the reply parses.
 */
package com.telrevel.singles.Main.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAccount extends AppCompatActivity {

    private ImageView backBtn;
    private Button pauseAct;
    private TextView deleteAct;
    private View mViewInflatedialogLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);

        backBtn = findViewById(R.id.imgBack);
        pauseAct = findViewById(R.id.pauseAct);
        deleteAct = findViewById(R.id.deleteAct);

        pauseAct.setOnClickListener(v -> {
            dialogDeleteAct("pause");
        });
        deleteAct.setOnClickListener(v -> {
            dialogDeleteAct("delete");
        });
        backBtn.setOnClickListener(v -> {
            this.finish();
        });
    }

    @SuppressLint("SetTextI18n")
    private void dialogDeleteAct(String type) {
        // A fresh view is inflated on each call, so this field holds only the latest dialog's
        // layout.
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_delete_act, null);
        TextView tv_dialog_logout_cancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        TextView tv_dialog_logout_confirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        TextView descTv = mViewInflatedialogLogout.findViewById(R.id.descTv);
        TextView titleTv = mViewInflatedialogLogout.findViewById(R.id.titleTv);

        // Only the pause case overrides the title and message; for "delete" the texts stay as the
        // layout defines them.
        if (type.equals("pause")){
            titleTv.setText("Pause Account");
            descTv.setText("Would you like to pause this account? You will be logged out in the process.");
        }

        final AlertDialog alertDialog = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is shown only while the activity is not finishing; the listeners below are
        // attached either way.
        if (!isFinishing()) {
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
            // Not cancelable, so back or an outside tap cannot close it; only the cancel text
            // dismisses it.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        tv_dialog_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("pause")){
                    // The flag is sent as the string "true", and sign-out follows at once without
                    // waiting on any reply.
                    Library.update(DeleteAccount.this, "hide_me", String.valueOf(true));
                    Library.SignOut(DeleteAccount.this);
                }else {
                    RemoveAcct();
                }
            }
        });

        tv_dialog_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
    }

    public void RemoveAcct() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The "fb_id" field is filled with the account email from Library.MyAccEmail, and "id"
            // with the id held by App.
            jsonObject.put("fb_id", Library.MyAccEmail(this));
            jsonObject.put("id", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Libs.showLoader(this, false, false);
        ApiRequests.callApi(this, Apis.API_URL, "delete_account", jsonObject, response -> {
            try {
                Library.log("delete_account", response);
                JSONObject r = new JSONObject(response);
                // getString throws JSONException when "success" is absent, which lands in the
                // catch below and shows the same error toast.
                if (r.getString("success").equals("true")) {
                    Library.SignOut(this);
                } else {
                    Toasty.error(DeleteAccount.this, getString(R.string.something_wrong)).show();
                }
                Libs.cancelLoader();

            } catch (JSONException e) {
                e.printStackTrace();
                Libs.cancelLoader();
                Toasty.error(DeleteAccount.this, getString(R.string.something_wrong)).show();
            }
        });
    }

}
