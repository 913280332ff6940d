/*
 * Collects an email and password for a new account, checks them on the device, and asks the server
 * whether the account may be created before moving to the next registration screen. On creation it
 * fetches the server date into the shared Constant fields. Pressing continue checks the email
 * pattern, a non-empty password and the terms checkbox, then saves the credentials and calls
 * acctExist. acctExist locks the form with togglePB while the checkacct request runs and unlocks
 * it in the callback. It then branches on the returned value: an existing account shows a notice,
 * a banned one goes to the suspended screen, and anything else refreshes the date and opens the
 * first registration step.
 */
package com.telrevel.singles.Main.Activities.RegisterLogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Activities.ActivityBase;
import com.telrevel.singles.Main.Activities.SuspendedActivity;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Dialogs.DialogDarkMode;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailSignup extends ActivityBase {
    EditText mEmailEt, mPasswordEt;
    Button mLoginBtn;
    TextView TermsOfService, PrivacyPolicy;
    private SharedPreference preference;
    ProgressDialog progressDialog;
    private ImageView hideshowPWD;
    private CardView btnContinue;
    private CheckBox checkBox;
    /**
     * Eye icons loaded in onCreate; togglePasswordVisibility swaps between them, so both must be
     * set before the first tap on hideshowPWD.
     */
    private Drawable closed;
    private Drawable open;
    private ProgressBar progLoc;
    private TextView statusTv;
    private InputMethodManager inputManager;
    /**
     * Spinner drawable shown inside progLoc; its animation is started in onResume and stopped in
     * onStop rather than by the ProgressBar.
     */
    ThreeBounce doubleBounce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_signup);
        preference = new SharedPreference(this);
        // Must run before any listener below is attached, because every view field is null until
        // InitializeWidgets assigns it.
        InitializeWidgets();

        // Sends an empty body to TrueTime and stores the reply's day, month and year in Constant;
        // a successful checkacct reply later overwrites the same three fields.
        ApiRequests.callApi(this, Apis.API_URL, "TrueTime", new JSONObject(), response -> {
            Libs.cancelLoader();

            try {
                JSONObject jsonObjects = new JSONObject(response);
                // Accessing data
                Constant.dayS = jsonObjects.getString("day");
                Constant.monthS = jsonObjects.getString("mnth");
                Constant.yearS = jsonObjects.getString("yeah");
            } catch (JSONException ex) {
                // A reply that is not JSON or lacks any of the three keys is rethrown unchecked
                // from the callback instead of being shown to the user.
                throw new RuntimeException(ex);
            }

        });

        closed = ContextCompat.getDrawable(this, R.drawable.eye_closed);
        open = ContextCompat.getDrawable(this, R.drawable.eye_open);

        hideshowPWD.setOnClickListener(view -> togglePasswordVisibility());


        PrivacyPolicy.setOnClickListener(view -> {
            Intent privacy = new Intent(EmailSignup.this, webview.class);
            privacy.putExtra("type", "Privacy Policy");
            startActivity(privacy);
        });

        TermsOfService.setOnClickListener(view -> {
            Intent termsService = new Intent(EmailSignup.this, webview.class);
            termsService.putExtra("type", "Terms of Service");
            startActivity(termsService);
        });


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = mEmailEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();

                // Checks run in order (email, then password, then checkbox), and only the first
                // failing one is reported on each press.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    mEmailEt.setError("Invalid Email");
                    mEmailEt.setFocusable(true);
                } else if (TextUtils.isEmpty(password)) {
                    mPasswordEt.setError("Enter Password");
                    mPasswordEt.setFocusable(true);
                } else {
                    // The three preference keys are saved here before the server check and again
                    // in the success branch of acctExist; fb_id holds the email.
                    if (checkBox.isChecked()) {
                        closeKeyboard();
                        preference.saveString("fb_id", email);
                        preference.saveString("email", email);
                        preference.saveString("password", password);

                        acctExist(email, password);
                    } else {
                        checkBox.setFocusable(true);
                        checkBox.setError(getString(R.string.accept_terms));
                        Toasty.error(EmailSignup.this, getString(R.string.read_terms)).show();
                    }
                }
            }
        });

        progressDialog = new ProgressDialog(this);

        setAcceptText();

    }

    /**
     * Formats agree_terms with both link titles and makes those two substrings clickable and red.
     * The tapped substring itself is sent as the "type" extra to webview, the same key the two
     * standalone links fill with fixed titles.
     */
    private void setAcceptText() {
        TextDecorator
                .decorate(checkBox, getString(R.string.agree_terms, getString(R.string.terms_of_service),
                        getString(R.string.privacy_policy)))
                .makeTextClickable(new OnTextClickListener() {
                    @Override
                    public void onClick(View textView, String clickableText) {
                        Intent webview = new Intent(EmailSignup.this, webview.class);
                        webview.putExtra("type", clickableText);
                        startActivity(webview);
                    }
                }, true, getString(R.string.terms_of_service), getString(R.string.privacy_policy)
                )
                .setTextColor(R.color.red,
                        getString(R.string.terms_of_service), getString(R.string.privacy_policy)
                )
                .build();
    }


    /**
     * A masked field becomes plain text with the closed icon; any other state is masked again with
     * the open icon.
     */
    private void togglePasswordVisibility() {
        if (mPasswordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
            mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hideshowPWD.setImageDrawable(closed);
        } else {
            mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hideshowPWD.setImageDrawable(open);
        }

        // Puts the caret back at the end of the text after the transformation method changes.
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }


    /**
     * true disables every input and the continue button and swaps the status text for the spinner;
     * false reverses each step. acctExist pairs the calls: true before the request, false first
     * thing in the callback.
     */
    private void togglePB(boolean isValid) {

        if (isValid) {
            checkBox.setEnabled(false);
            mEmailEt.setEnabled(false);
            mPasswordEt.setEnabled(false);
            btnContinue.setEnabled(false);

            statusTv.setVisibility(View.GONE);
            progLoc.setVisibility(View.VISIBLE);
        } else {

            checkBox.setEnabled(true);
            mEmailEt.setEnabled(true);
            mPasswordEt.setEnabled(true);
            btnContinue.setEnabled(true);

            statusTv.setVisibility(View.VISIBLE);
            progLoc.setVisibility(View.GONE);

        }

    }

    private void InitializeWidgets() {
        mEmailEt = findViewById(R.id.emailEt);
        mPasswordEt = findViewById(R.id.passwordEt);
        mLoginBtn = findViewById(R.id.loginBtn);
        TermsOfService = findViewById(R.id.TermsOfServices);
        PrivacyPolicy = findViewById(R.id.PrivacyPolicy);

        checkBox = findViewById(R.id.checkBox);
        hideshowPWD = findViewById(R.id.hideshowPWD);

        statusTv = findViewById(R.id.statusTv);
        progLoc = findViewById(R.id.progLoc);

        btnContinue = findViewById(R.id.btnContinue);

        // The drawable gets explicit 100 by 100 bounds and its colour from the shared Colors table
        // before it becomes progLoc's indeterminate drawable.
        doubleBounce = new ThreeBounce();
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        progLoc.setIndeterminateDrawable(doubleBounce);

    }


    /**
     * Asks the server whether this email may register from this device. The answer is handled in
     * the callback, not returned, and every branch runs only after togglePB(false) has unlocked
     * the form.
     */
    public void acctExist(String email, String password) {

        togglePB(true);

        final JSONObject jObject = new JSONObject();
        try {
            jObject.put("email", email);
            jObject.put("dev_id", Library.MyDeviceUnique(this));
        } catch (JSONException tx) {

            // A failed put is only logged; the request is still sent with whatever fields were
            // added.
            tx.printStackTrace();
        }

        ApiRequests.callApi(this, Apis.API_URL, "checkacct", jObject, response -> {
            togglePB(false);
            // Validating
            try {
                JSONObject jsonObject = new JSONObject(response);

                // A reply without "value", or one that fails to parse, shows the same generic
                // something_wrong notice.
                if (jsonObject.has("value")) {

                    if (jsonObject.getString("value").equals("-1")) { // CHECK_IF_EMAIL_EXISTS
                        QuickHelp.showNotification(this, getString(R.string.acct_exist), true);


                    } else if (jsonObject.getString("value").equals("-2")) { // CHECK_IF_BANNED
                        // For a banned account the returned id is stored in App, saved and read
                        // back before the suspended screen opens with that id and the email.
                        App.getInstance().setId(jsonObject.getString("id"));
                        App.getInstance().saveData();
                        App.getInstance().readData();

                        final Intent intent = new Intent(this, SuspendedActivity.class);
                        intent.putExtra("email", email);
                        intent.putExtra("id", jsonObject.getString("id"));
                        intent.putExtra("suspended", "false");
                        intent.putExtra("banned", "true");
                        // These flags clear the whole task, so back cannot return to this signup
                        // screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(intent);

                    } else {

                        // GET DATE OF THE SERVER
                        Constant.dayS = jsonObject.getString("day");
                        // Any value other than "-1" or "-2" counts as allowed. This reply must
                        // then carry day, mnth and yeah; a missing key jumps to the catch and
                        // shows the generic error instead of moving on.
                        Constant.monthS = jsonObject.getString("mnth");
                        Constant.yearS = jsonObject.getString("yeah");

                        preference.saveString("fb_id", email);
                        preference.saveString("email", email);
                        preference.saveString("password", password);

                        // This screen is not finished, so back from ActivityRegister1 returns here
                        // with the form already re-enabled.
                        startActivity(new Intent(EmailSignup.this, ActivityRegister1.class));
                    }
                } else {
                    QuickHelp.showNotification(this, getString(R.string.something_wrong), true);
                }

            } catch (JSONException ignored) {
                QuickHelp.showNotification(this, getString(R.string.something_wrong), true);
            }


        });

    }

    /**
     * Hides the soft keyboard for whichever view holds focus; if nothing is focused, nothing
     * happens.
     */
    private void closeKeyboard() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        doubleBounce.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        doubleBounce.stop();
    }


    /**
     * Adds DialogDarkMode only when no fragment with its tag is present and the darkintro
     * preference is false. It goes into the content container and onto the back stack, so back
     * removes it.
     */
    private void showDialogDarkMode() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogDarkMode prev = (DialogDarkMode) fragmentManager.findFragmentByTag("YourDialogDark");
        if (prev == null) {

            if (!preference.getBoolean("darkintro")) {
                DialogDarkMode myDialogFragment = new DialogDarkMode();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.add(android.R.id.content, myDialogFragment, "YourDialogDark").addToBackStack(null).commit();
            }

        }


    }
}
