/*
 * Final report step that collects a free-text comment and then sends one REPORTUSER request
 * gathering every value the earlier screens left in Constant. When the reply arrives it resets
 * that state and returns to MainActivity. onCreate only wires the views; ReportNew does the work
 * when Continue is pressed.
 */
package com.telrevel.singles.Main.Report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetails2 extends AppCompatActivity {
    private EditText comment;
    private Button btnContinue;
    private TextView wontTell, cancel;
    private String reasonTxt = "";
    String id, email, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details2);

        wontTell = findViewById(R.id.wontTell);
        btnContinue = findViewById(R.id.btnContinue);
        cancel = findViewById(R.id.cancel);
        comment = findViewById(R.id.comment);

        // The Continue button's enabled state is tied to the comment field through this helper,
        // with 5 as its limit argument.
        Library.TextWatcherBtnLmt(comment, btnContinue,5);

        email = Constant.email;
        id = Constant.id;
        username = Constant.username;

        wontTell.setText(String.format(getString(R.string.we_won_t_tell), username));

        cancel.setOnClickListener(view -> Library.dialogReportCancel(this));
        btnContinue.setOnClickListener(view -> ReportNew());
    }

    /**
     * Builds the request body from the shared Constant fields plus the trimmed comment. details1
     * holds the sub-reason, while images and messages hold whatever strings ReportImages or
     * ReportMessages stored, which may be empty.
     */
    public void ReportNew() {
        Libs.showLoader(this, true, true);
        JSONObject param = new JSONObject();
        try {
            param.put("reason1", Constant.reportingReason1);
            param.put("reason2", Constant.reportingReason2);
            param.put("details1", Constant.reportingDetails1);
            param.put("details2", comment.getText().toString().trim());

            param.put("images", Constant.reportingImages);
            param.put("messages", Constant.reportingChats);

            // Both sides are identified by email: the reporter from the App instance, and the
            // reported user from Constant.email, which ReportReason set.
            param.put("MyId", App.getInstance().getEmail());
            param.put("HerId", Constant.email);

        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, so these String
            // values are not expected to reach here; any such failure is rethrown unchecked rather
            // than sending a partial body.
            throw new RuntimeException(e);
        }

        ApiRequests.callApi(this, Apis.API_URL, "REPORTUSER", param, s -> {
            // The reply text s is not examined, so reaching this callback is treated as success.
            // The loader is removed and every report field is cleared so the next report starts
            // blank.
            Libs.cancelLoader();
            try {
                Constant.reportingReason1 = "";
                Constant.reportingReason2 = "";
                Constant.reportingDetails1 = "";
                Constant.reportingDetails2 = "";
                Constant.reportingImages = "";
                Constant.reportingChats = "";
                Constant.email = "";
                Constant.id = "";
                Constant.username = "";
                Toasty.success(this, "User reported").show();
                // The 2000 ms delay keeps the success toast visible before the flags clear the
                // whole task and start MainActivity as its new root.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ReportDetails2.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(intent);
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
