/*
 * Resets a forgotten password in two server calls to "reset_password" that share one button. The
 * first press checks the email and sends funct "otp". On success the email input is hidden, the
 * OTP and new-password inputs are shown, and pinotp is set. The second press checks those inputs
 * and sends funct "reset" with the OTP and new password. Success then opens EmailSignin with the
 * email after a two-second delay.
 */
package com.telrevel.singles.Main.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Activities.RegisterLogin.EmailSignin;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.Main.Retrofit.Interfaces.Callback;
import com.telrevel.singles.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordReset extends AppCompatActivity {

    TextInputLayout emailTIL;
    LinearLayout otpreset;
    Button mLoginBtn;
    EditText mEmailEt;
    EditText passET, otpET;
    ProgressDialog progressDialog;
    ImageView btn_back;

    boolean otp = false;
    /**
     * Selects the step: false sends the OTP request, and true sends the reset. It only becomes
     * true after a successful response and is never set back to false.
     */
    boolean pinotp = false;

    private InputMethodManager inputManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_reset);

        mEmailEt = findViewById(R.id.emailEt);
        mLoginBtn = findViewById(R.id.loginBtn);

        otpreset = findViewById(R.id.otpreset);
        emailTIL = findViewById(R.id.emailTIL);
        passET = findViewById(R.id.passET);
        otpET = findViewById(R.id.otpET);
        btn_back = findViewById(R.id.btn_back);

        progressDialog = new ProgressDialog(this);


        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = mEmailEt.getText().toString().trim();
                final String strOtp = otpET.getText().toString().trim();
                final String strPass = passET.getText().toString().trim();

                // The email is checked on both presses. Its field is hidden in the second step but
                // keeps its text, so the same address is sent again as user_id.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    mEmailEt.setError("Invalid Email");
                    mEmailEt.setFocusable(true);
                } else {
                    // Input Data valid
                    // Process(continue)

                    closeKeyboard(); // close keyboard

                    if (pinotp) {
                        // OTP
                        if (strOtp.length() != 4) {
                            // The OTP must be exactly 4 characters, so "123" and "12345" are both
                            // rejected before any call.
                            otpET.setError("Invalid OTP");
                            otpET.setFocusable(true);
                            return;
                        }

                        // password
                        if (strPass.length() < 6) {
                            passET.setError("Atleast 6 characters");
                            passET.setFocusable(true);
                            return;
                        }

                        // Call Api
                        callApiReset(pinotp, email, strOtp, strPass);
                    } else {
                        // Empty strings are passed here, and callApiReset leaves out otpkey and
                        // newpass when otpAvailable is false.
                        callApiReset(pinotp, email, "", "");
                    }


                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * otpAvailable picks the "funct" value sent. The callback always cancels the loader, then
     * branches on "success", and the response JSON decides which step the screen moves to.
     */
    public void callApiReset(boolean otpAvailable, final String user_id,
                             String otpkey, String newPass) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);

            if (otpAvailable) {
                jsonObject.put("funct", "reset");
                jsonObject.put("otpkey", otpkey);
                jsonObject.put("newpass", newPass);
            } else {
                jsonObject.put("funct", "otp");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Libs.showLoader(this, false, false);
        // Call Api
        ApiRequests.callApi(this, Apis.API_URL, "reset_password", jsonObject, new Callback() {
            @Override
            public void response(String resp) {
                Library.log("passwordresetresp",resp);
                Libs.cancelLoader();

                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    String sucess = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    // On any success the code below the inner block also runs. It switches to the
                    // OTP layout, sets pinotp and shows the message right away, even after the
                    // final reset.
                    if (sucess.equals("1")) {

                        if (otpAvailable) {
                            // The sleep runs on a new thread so the callback returns at once; the
                            // success message is visible during the 2000 ms wait before this
                            // screen closes.
                            Thread thread = new Thread() {
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        Intent intent = new Intent(PasswordReset.this, EmailSignin.class);
                                        intent.putExtra("email", mEmailEt.getText().toString().trim());
                                        intent.putExtra("fromReset", true);
                                        // NEW_TASK with CLEAR_TASK makes EmailSignin the root of a
                                        // fresh task, so Back cannot return to the reset screens.
                                        // The "fromReset" extra and the email are passed along to
                                        // it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        finish();
                                        startActivity(intent);

                                        super.run();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            thread.start();

                        }
                        emailTIL.setVisibility(View.GONE);
                        otpreset.setVisibility(View.VISIBLE);
                        pinotp = true;
                        QuickHelp.showNotification(PasswordReset.this, message, false);
                    } else {
                        QuickHelp.showNotification(PasswordReset.this, message, true);
                    }
                } catch (JSONException e) {
                    Library.log("passwordresetrespe",e.getMessage());
                    // A response that is not valid JSON or lacks "success" or "message" is logged
                    // and then rethrown as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private void closeKeyboard() {
        // this will give us the view which is currently focus on this layout
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
