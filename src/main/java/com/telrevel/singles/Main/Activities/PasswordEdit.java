/*
 * Changes the signed-in user's password. The button handler checks the three fields in a fixed
 * order, then hides the keyboard and calls callApiEdit. callApiEdit posts the current and new
 * passwords with the App's email as user_id, shows a loader, and on a "success" of "1" locks the
 * form and stores the new password in SharedPreference.
 */
package com.telrevel.singles.Main.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.Main.Retrofit.Interfaces.Callback;
import com.telrevel.singles.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordEdit extends AppCompatActivity {

    Button mLoginBtn;
    EditText currentpwEt, newpassEt1, newpassrptEt;
    ProgressDialog progressDialog;

    private InputMethodManager inputManager;
    SharedPreference preference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_edit);

        currentpwEt = findViewById(R.id.currentpwEt);
        newpassEt1 = findViewById(R.id.newpassEt1);
        newpassrptEt = findViewById(R.id.newpassrptEt);
        mLoginBtn = findViewById(R.id.loginBtn);


        progressDialog = new ProgressDialog(this);

        preference = new SharedPreference(this);

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input data
                String strCurrPassword = currentpwEt.getText().toString().trim();
                String strNewPassword = newpassEt1.getText().toString().trim();
                String strConfirmPassword = newpassrptEt.getText().toString().trim();

                // Only the first failing check is reported. Example: an empty current password
                // with a 5-character new one flags just the current field. The length check runs
                // on the trimmed value, so "  abc12 " counts as 5 characters and is rejected.
                if (strCurrPassword.isEmpty()) {
                    currentpwEt.setError("Insert password");
                    currentpwEt.setFocusable(true);
                } else if (strNewPassword.length() < 6) {
                    newpassEt1.setError("Atleast 6 characters");
                    newpassEt1.setFocusable(true);
                } else if (!strNewPassword.equals(strConfirmPassword)) {
                    QuickHelp.showNotification(PasswordEdit.this, "Passwords do not match!", true);
                } else {
                    // Process(continue)
                    closeKeyboard(); // close keyboard

                    // Call Api
                    callApiEdit(strCurrPassword, strNewPassword);

                }

            }
        });


        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Hides the soft keyboard from whichever view has focus; if nothing has focus it does nothing.
     */
    private void closeKeyboard() {
        // this will give us the view which is currently focus on this layout
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The callback cancels the loader first, so it is removed on both the success and the failure
     * path. A response missing "success" or "message" goes to the catch and shows the generic
     * something_wrong notice.
     */
    public void callApiEdit(String currPassword, String newPasswprd) {

        JSONObject jsonObject = new JSONObject();
        try {

            // The server is given the email held by the App instance as the user id.
            jsonObject.put("user_id", App.getInstance().getEmail());
            jsonObject.put("currPass", currPassword);
            jsonObject.put("newPass", newPasswprd);
            jsonObject.put("appName", getString(R.string.app_name));
            jsonObject.put("method_name", "update_password");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loader is shown only once the JSON body is built and stays up until the callback
        // runs.
        Libs.showLoader(this, false, false);
        ApiRequests.callApi(this, Apis.API_URL, "update_password", jsonObject, new Callback() {
            @Override
            public void response(String resp) {
                Library.log("passwordEditresp",resp);

                Libs.cancelLoader();

                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    String sucess = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    // Only the string "1" counts as success, and any other value shows the
                    // server's message as an error. On success the fields and button are disabled,
                    // so the same change cannot be sent again from this screen.
                    if (sucess.equals("1")) {
                        currentpwEt.setEnabled(false);
                        newpassEt1.setEnabled(false);
                        newpassrptEt.setEnabled(false);
                        mLoginBtn.setEnabled(false);

                        // The field still holds the new password after being disabled, so it is
                        // read again here and saved under the "password" key.
                        preference.saveString("password", newpassEt1.getText().toString().trim());

                        QuickHelp.showNotification(PasswordEdit.this, message, false);
                    } else {
                        QuickHelp.showNotification(PasswordEdit.this, message, true);
                    }
                } catch (JSONException e) {
                    Library.log("passwordEditrespe",e.getMessage());
                    QuickHelp.showNotification(PasswordEdit.this, getString(R.string.something_wrong), true);
                }
            }
        });
    }
}
