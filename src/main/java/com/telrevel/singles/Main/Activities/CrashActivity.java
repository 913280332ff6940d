/*
 * Shows a crash screen, reports the crash to the server and lets the user relaunch the app.
 * onCreate takes the error map passed in the launching intent and builds a JSON payload of device
 * details plus the map's "cause_of_error" entry. It sends that payload once through ApiRequests
 * and wires the restart button to open SplashActivity.
 */
package com.telrevel.singles.Main.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the map carried under the "ErrorMessage" extra; being static, it is
     * shared by every instance of this screen.
     */
    private static HashMap<String, String> errorMap = new HashMap<>();
    Activity act;
    TextView txtErrorInfo;
    Button btnRestartApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        act = this;

        errorMap = (HashMap<String, String>) getIntent().getSerializableExtra("ErrorMessage");

        btnRestartApp = findViewById(R.id.btnRestartApp);
        txtErrorInfo = findViewById(R.id.txtErrorInfo);

        JSONObject jStat = new JSONObject();
        try {
            jStat.put("manufacturer", Build.MANUFACTURER);
            jStat.put("model", Build.MODEL);
            jStat.put("version", Build.VERSION.RELEASE);
            jStat.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            jStat.put("appname", getString(R.string.app_name));
            // The app version is sent as the fixed value 33, not read from the installed package.
            jStat.put("appversion", String.valueOf(33));
            jStat.put("exception", errorMap.get("cause_of_error"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No response handler is passed, so nothing on this screen reacts to the report's result.
        ApiRequests.callApi(this, Apis.API_URL, "reportcrash", jStat, null);

        btnRestartApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent mIntent = new Intent(act, SplashActivity.class);
                startActivity(mIntent);
            }
        });
    }
}
