/*
 * Signs a user in with email and password. The input is checked on the device, then a "signin"
 * request is sent through ApiRequests.callApi and the reply's "status" field is branched on.
 * Status "1" stores the credentials in SharedPreference, calls Library helpers, and chains a
 * "getProfile" request whose reply is copied field by field into the App singleton before
 * MainActivity opens as a fresh task. Status "0" shows an inline error, "-1" opens
 * SuspendedActivity, and any other value shows a generic notification. togglePB(true) locks the
 * form while a request runs. Every failure branch unlocks it, while the success branch leaves it
 * locked until the profile reply arrives.
 */
package com.telrevel.singles.Main.Activities.RegisterLogin;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Activities.ActivityBase;
import com.telrevel.singles.Main.Activities.PasswordReset;
import com.telrevel.singles.Main.Activities.SuspendedActivity;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailSignin extends ActivityBase {

    EditText mEmailEt, mPasswordEt;
    Button mLoginBtn;
    TextView mForget, creatAcct, TermsOfService, PrivacyPolicy;
    private ImageView hideshowPWD;
    private CardView btnContinue;
    private Drawable closed, open;
    LinearLayout errorLL;
    TextView errorTxt;
    private ProgressBar progLoc;
    private TextView statusTv;

    /**
     * Created in onCreate; the success branch of the sign-in reply writes the login flags and
     * credentials through it.
     */
    private SharedPreference preference;
    /**
     * Filled lazily by closeKeyboard each time it runs.
     */
    private InputMethodManager inputManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_login);

        preference = new SharedPreference(this);

        statusTv = findViewById(R.id.statusTv);
        progLoc = findViewById(R.id.progLoc);
        btnContinue = findViewById(R.id.btnContinue);
        errorLL = findViewById(R.id.errorLL);
        errorTxt = findViewById(R.id.errorTxt);

        // Must run before the listeners below, which use the fields it fills.
        InitializeWidgets();

        // Loaded once here and swapped onto hideshowPWD each time visibility is toggled.
        closed = ContextCompat.getDrawable(this, R.drawable.eye_closed);
        open = ContextCompat.getDrawable(this, R.drawable.eye_open);

        hideshowPWD.setOnClickListener(v -> {
            togglePasswordVisibility();
        });

        // Both legal links open the same webview activity; only the "type" extra differs.
        PrivacyPolicy.setOnClickListener(v -> {
            Intent i = new Intent(this, webview.class);
            i.putExtra("type", "Privacy Policy");
            startActivity(i);
        });

        TermsOfService.setOnClickListener(v -> {
            Intent i = new Intent(this, webview.class);
            i.putExtra("type", "Terms of Service");
            startActivity(i);
        });

        creatAcct.setOnClickListener(v -> {
            Intent i = new Intent(this, EmailSignup.class);
            startActivity(i);
        });

        statusTv.setText(getString(R.string.sign_in));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();
                //validate
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    //set error and focus to email EditText
                    mEmailEt.setError("Invalid Email");
                    mEmailEt.setFocusable(true);
                } else if (TextUtils.isEmpty(password)) {
                    //set error and focus to password EditText
                    mPasswordEt.setError("Enter Password");
                    mPasswordEt.setFocusable(true);
                } else {
                    // The keyboard is hidden before the request, so the progress bar and error row
                    // stay in view.
                    closeKeyboard();
                    callApiSignin(email, password);
                }
            }
        });
        mForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start recover password activity
                startActivity(new Intent(EmailSignin.this, PasswordReset.class));
            }
        });
    }

    /**
     * true disables the forget link, both fields and the continue button, and swaps the status
     * label for the progress bar; false restores all of them.
     */
    private void togglePB(boolean state){
        if(state){
            mForget.setEnabled(false);
            mEmailEt.setEnabled(false);
            btnContinue.setEnabled(false);
            mPasswordEt.setEnabled(false);

            statusTv.setVisibility(View.GONE);
            progLoc.setVisibility(View.VISIBLE);
        }else{
            mForget.setEnabled(true);
            mEmailEt.setEnabled(true);
            mPasswordEt.setEnabled(true);
            btnContinue.setEnabled(true);

            statusTv.setVisibility(View.VISIBLE);
            progLoc.setVisibility(View.GONE);
        }
    }

    // Toggle password visibility
    private void togglePasswordVisibility() {
        // A masked field switches to plain text with the closed-eye icon; otherwise the field is
        // masked again and the open-eye icon is shown.
        if (mPasswordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
            mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hideshowPWD.setImageDrawable(closed);
        } else {
            mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hideshowPWD.setImageDrawable(open);
        }

        // Move the cursor to the end of the text
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }

    /**
     * Looks up the views not already fetched in onCreate; mLoginBtn is found here, while sign-in
     * is driven by btnContinue.
     */
    private void InitializeWidgets() {
        mEmailEt = findViewById(R.id.emailEt);
        mPasswordEt = findViewById(R.id.passwordEt);
        mLoginBtn = findViewById(R.id.loginBtn);
        mForget = findViewById(R.id.forget);
        TermsOfService = findViewById(R.id.TermsOfServices);
        PrivacyPolicy = findViewById(R.id.PrivacyPolicy);
        creatAcct = findViewById(R.id.creatAcct);
        hideshowPWD = findViewById(R.id.hideshowPWD);
    }

    /**
     * Sends the "signin" request and handles the reply. All four status branches run inside the
     * response callback.
     */
    public void callApiSignin(String email, String password) {
        // INVISIBLE hides any previous error while keeping its space, so the layout does not jump.
        errorLL.setVisibility(View.INVISIBLE);
        togglePB(true);
        // Both requests in this class go to Apis.API_URL and differ only in the action string and
        // JSON body.
        String url = Apis.API_URL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String action = "signin";

        ApiRequests.callApi(EmailSignin.this, url, action, jsonObject, response -> {
            try {
                Library.log("signin1",response);
                JSONObject jr = new JSONObject(response);
                // The status is compared as a string, so a numeric 1 in the JSON still matches "1"
                // through getString.
                switch (jr.getString("status")) {
                    case "1":
                        // The form stays locked in this branch; MyProfile's callback is what
                        // unlocks it.
                        preference.saveBoolean("isLogin", true);
                        preference.saveString("fb_id", email);
                        preference.saveString("email", email);
                        preference.saveString("password", password);
                        preference.saveBoolean("isLogin", true);
                        App.getInstance().setEmail(email);
                        Library.MyProfile(this);
                        Library.appIniDetail(this);
                        Library.update(EmailSignin.this, "hide_me", "false");
                        Library.update(EmailSignin.this, "delete_date", "false");
                        // Runs after the preference writes; MyProfile reads the email through
                        // Library.MyAccEmail rather than taking this method's argument.
                        MyProfile();

                        break;

                    case "0":
                        togglePB(false);
                        errorLL.setVisibility(View.VISIBLE);
                        errorTxt.setText(getString(R.string.wrong_email_pass));
                        break;

                    // Account blocked: the id is stored and persisted in App, and the raw
                    // "suspended" and "banned" strings are forwarded to SuspendedActivity.
                    case "-1":
                        togglePB(false);
                        App.getInstance().setId(jr.getString("id"));
                        App.getInstance().saveData();
                        App.getInstance().readData();

                        String suspended = jr.getString("suspended");
                        String banned = jr.getString("banned");
                        Intent i = new Intent(this, SuspendedActivity.class);
                        i.putExtra("email", email);
                        i.putExtra("id", jr.getString("id"));
                        i.putExtra("suspended", suspended);
                        i.putExtra("banned", banned);
                        // These flags clear the task, so Back from SuspendedActivity does not
                        // return to this screen.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(i);
                        break;


                    // Any status other than "1", "0" or "-1" unlocks the form and shows a generic
                    // notification.
                    default:
                        togglePB(false);
                        QuickHelp.showNotification(this, getString(R.string.something_wrong), true);
                }
            } catch (JSONException e) {
                Library.log("signin1e",e.getMessage());
                togglePB(false);
                QuickHelp.showNotification(this, getString(R.string.something_wrong), true);
            }
        });
    }

    /**
     * Fetches the full profile for the stored email, copies every field into App, persists it, and
     * replaces the task with MainActivity.
     */
    public void MyProfile() {

        String email = Library.MyAccEmail(this);

        String url = Apis.API_URL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String action = "getProfile";

        ApiRequests.callApi(EmailSignin.this, url, action, jsonObject, response -> {
            try {
                // Unlocks the form before parsing, so even a malformed reply leaves the controls
                // usable.
                togglePB(false);
                JSONObject jr = new JSONObject(response);
                App.getInstance().setId(jr.getString("id"));
                App.getInstance().setEmail(jr.getString("email"));
                App.getInstance().setUsername(jr.getString("username"));
                App.getInstance().setPhotoProfile(jr.getString("photoProfile"));
                App.getInstance().setAge(jr.getString("age"));
                App.getInstance().setGender(jr.getString("gender"));
                App.getInstance().setGenderPrefs(jr.getString("genderMeet"));
                App.getInstance().setBio(jr.getString("bio"));
                App.getInstance().setLat(jr.getString("lat"));
                App.getInstance().setLng(jr.getString("lng"));
                App.getInstance().setSchool(jr.getString("school"));
                App.getInstance().setJob(jr.getString("job_title"));
                App.getInstance().setCompany(jr.getString("company"));
                App.getInstance().setPersonality(jr.getString("personality"));
                // Numbers arrive as strings and are parsed; "18" gives 18, while an empty or
                // non-numeric value throws NumberFormatException, which is caught below.
                App.getInstance().setMinAge(Integer.parseInt(jr.getString("minage")));
                App.getInstance().setMaxAge(Integer.parseInt(jr.getString("maxage")));
                // Boolean.parseBoolean yields true only for "true", ignoring case; "1" or "yes"
                // give false.
                App.getInstance().setHide_me(Boolean.parseBoolean(jr.getString("hide_me")));
                App.getInstance().setPremium(Boolean.parseBoolean(jr.getString("premium")));
                App.getInstance().setHide_age(Boolean.parseBoolean(jr.getString("hide_age")));
                App.getInstance().setHide_location(Boolean.parseBoolean(jr.getString("hide_location")));
                App.getInstance().setSwipes(Integer.parseInt(jr.getString("swipes")));
                App.getInstance().setGenderChange(Integer.parseInt(jr.getString("genderChange")));
                App.getInstance().setCountry(jr.getString("country"));
                App.getInstance().setState(jr.getString("state"));
                App.getInstance().setCity(jr.getString("city"));
                App.getInstance().setKids(jr.getString("kids"));
                App.getInstance().setSexuality(jr.getString("sexuality"));
                App.getInstance().setLooking(jr.getString("looking"));
                App.getInstance().setLookingfor(jr.getString("lookingfor"));
                App.getInstance().setMood(jr.getString("mood"));
                App.getInstance().setRelationship(jr.getString("relationship"));
                App.getInstance().setSmoking(jr.getString("smoking"));
                App.getInstance().setDrinking(jr.getString("drinking"));
                App.getInstance().setHeight(jr.getString("height"));
                App.getInstance().setWeight(jr.getString("weight"));
                App.getInstance().setImage1(jr.getString("image1"));
                App.getInstance().setImage2(jr.getString("image2"));
                App.getInstance().setImage3(jr.getString("image3"));
                App.getInstance().setImage4(jr.getString("image4"));
                App.getInstance().setImage5(jr.getString("image5"));
                App.getInstance().setImage6(jr.getString("image6"));
                App.getInstance().setStarsign(jr.getString("starsign"));
                App.getInstance().setEducation(jr.getString("education"));
                App.getInstance().setCommStyle(jr.getString("commstyle"));
                App.getInstance().setRecLove(jr.getString("lovestyle"));
                App.getInstance().setDietary(jr.getString("dietary"));
                App.getInstance().setExercise(jr.getString("gym"));
                App.getInstance().setPets(jr.getString("pets"));
                App.getInstance().setVerified(jr.getString("verified"));
                App.getInstance().setOpenedChat(Boolean.parseBoolean(jr.getString("opened_chat")));
                App.getInstance().setSwipeHrs(Integer.parseInt(jr.getString("swipeHrs")));
                App.getInstance().setRemHrs(Integer.parseInt(jr.getString("remHrs")));
                App.getInstance().setPassions(jr.getString("passions"));
                App.getInstance().setLanguages(jr.getString("languages"));

                // Persists the filled App state and reloads it before the next screen starts.
                App.getInstance().saveData();
                App.getInstance().readData();

                Library.greenToast("Success", "Login Success");
                Intent i = new Intent(this, MainActivity.class);
                // Clears the task so Back from MainActivity does not return to sign-in.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(i);

            } catch (JSONException | NumberFormatException e) {
                Library.log("getProfilee", e.getMessage());
                QuickHelp.showNotification(this, getString(R.string.something_wrong), true);
            }
        });
    }

    /**
     * Hides the keyboard only if some view currently has focus; with no focused view there is no
     * window token to pass.
     */
    private void closeKeyboard() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View cl = getCurrentFocus();
        if (cl != null) {
            inputManager.hideSoftInputFromWindow(cl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
