/*
 * Premium-subscription screen that sells three plans and starts an M-Pesa payment for users whose
 * country code is KE. onCreate fills the prices from App and selects the one-month plan. It then
 * either fetches the payment credentials from the server (keysDetails) or builds the Daraja client
 * straight away (getAccessToken). Picking a plan stores its position, plan code and amount in
 * fields that onClick and showmanual read later. Subscribe then takes one of two routes: a
 * server-driven STK request (performStkManual) or a direct Daraja STK push (performSTKPush). Each
 * outcome, including a later "webBroad" broadcast, is shown through a single DialogPaymentProgress
 * fragment.
 */
package com.telrevel.singles.Main.Billing;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrevel.singles.Main.Activities.SplashActivity;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Billing.daraja.Daraja;
import com.telrevel.singles.Main.Billing.daraja.DarajaListener;
import com.telrevel.singles.Main.Billing.daraja.model.AccessToken;
import com.telrevel.singles.Main.Billing.daraja.model.LNMExpress;
import com.telrevel.singles.Main.Billing.daraja.model.LNMResult;
import com.telrevel.singles.Main.Dialogs.DialogPaymentProgress;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.CrashExceptionHandler;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Interfaces.AdapterUpdateListener;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.APII;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All six clickable views (the three plan rows, subscribe, back and manual) share this activity as
 * their listener, and onClick tells them apart by view id.
 */
public class InAppPremium extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ignores broadcasts that carry no extras. Only paid="unpaid" counts as a failure; any other
     * value, including a missing "paid" key (read as ""), shows the paid dialog and reports
     * premium=true to the listener.
     */
    private BroadcastReceiver webReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras()==null){
                return;
            }
            if (intent.getExtras().getString("paid", "").equals("unpaid")){
                Failed();
                performAction(false);
            } else {
                Succesfull();
                performAction(true);
            }
        }
    };

    /**
     * Alias of this, set in onCreate, used inside lambdas and anonymous classes where this would
     * point to the inner object.
     */
    private InAppPremium context;
    private ImageView imgBack;
    private Button btnManual;
    private LinearLayout pbKeys;
    private ProgressBar idPBLoading;
    Dialog dialogg;
    private LinearLayout oneWeekLL;
    private LinearLayout oneMonthLL;
    private LinearLayout threeMonthsLL;
    private TextView oneWkPrice;
    private TextView oneMnthPrice;
    private TextView threeMnthsPrice;
    private TextView btnPrice;
    private TextView btnPeriod;
    private Button btnSubscribe;
    EditText phone;
    private TextView manualError;
    private TextView agree_purchase, agree_mpesa;
    /**
     * Rebuilt on each subscribe tap from the user's email and the current plan code;
     * performSTKPush sends it as the callback address.
     */
    private String callbackurl;
    private String Country;
    private String MyFbEmail;
    private ProgressDialog mProgressDialog;
    private SharedPreference preference;
    /**
     * Plan code for the selected plan ("33", "8" or "101"). It goes into the callback URL, the
     * account reference and the manual-checkout account text.
     */
    private String value;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static InAppPremium ma;
    private ProgressDialog mProgress;
    private String purchaseId = Apis.ITEM_SKU_1;
    /**
     * Stays null until getAccessToken runs, which can be after the network reply in keysDetails;
     * onClick checks it before a direct STK push.
     */
    Daraja daraja = null;
    private ThreeBounce doubleBounce;
    private TextView saveOne;
    private TextView saveThree;
    /**
     * Set from outside through setOnActionListener; it receives premium=true or false only when
     * webReceiver handles a broadcast.
     */
    private AdapterUpdateListener listener;
    /**
     * 1 = one month, 2 = one week, 3 = three months, matching the arguments that onClick passes to
     * Select_onee.
     */
    int premium_position;
    /**
     * Price of the selected plan after Library.amountCC; it is sent as the STK amount and shown in
     * the manual sheet.
     */
    int amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is process-wide, so from here on uncaught exceptions on any thread
        // go to CrashExceptionHandler, not only those on this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_premium);
        this.context = this;
        IntentFilter intentFilter = new IntentFilter("webBroad");

        // The RECEIVER_NOT_EXPORTED flag exists from API 33 and stops other apps from delivering
        // "webBroad" to this receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(webReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(webReceiver, intentFilter);
        }
        mProgress = new ProgressDialog(this);

        ma = this;
        preference = new SharedPreference(context);
        dialogg = new Dialog(context);
        phone = findViewById(R.id.mpNumber);
        btnManual = findViewById(R.id.btnManual);
        pbKeys = findViewById(R.id.pbKeys);
        idPBLoading = findViewById(R.id.idPBLoading);
        MyFbEmail = Library.MyAccEmail(this);
        mProgressDialog = new ProgressDialog(this);
        Country = App.getInstance().getCountry().toLowerCase();
        Library.MyProfile(this);
        Library.appIniDetail(this);
        oneWeekLL = findViewById(R.id.oneWeekLL);
        oneMonthLL = findViewById(R.id.oneMonthLL);
        threeMonthsLL = findViewById(R.id.threeMonthsLL);
        agree_purchase = findViewById(R.id.agree_purchase);
        btnSubscribe = findViewById(R.id.btnSubscribe);
        saveOne = findViewById(R.id.saveOne);
        saveThree = findViewById(R.id.saveThree);
        manualError = findViewById(R.id.manualError);
        agree_mpesa = findViewById(R.id.agree_mpesa);
        // Each savings label compares two plan prices through Library.saveAmt (weekly vs monthly,
        // then monthly vs the premium360 price) and appends "%".
        saveOne.setText(String.format(getString(R.string.save_amt), Library.saveAmt(App.getInstance().getPremium7(), App.getInstance().getPremium30()) + "%"));
        saveThree.setText(String.format(getString(R.string.save_amt), Library.saveAmt(App.getInstance().getPremium30(), App.getInstance().getPremium360()) + "%"));
        oneWkPrice = findViewById(R.id.oneWkPrice);
        oneMnthPrice = findViewById(R.id.oneMnthPrice);
        threeMnthsPrice = findViewById(R.id.threeMnthsPrice);
        btnPrice = findViewById(R.id.btnPrice);
        btnPeriod = findViewById(R.id.btnPeriod);
        imgBack = findViewById(R.id.imgBack);
        oneWkPrice.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(this).toLowerCase()), String.valueOf(Library.amountCC(App.getInstance().getPremium7()))));
        oneMnthPrice.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(this).toLowerCase()), String.valueOf(Library.amountCC(App.getInstance().getPremium30()))));
        threeMnthsPrice.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(this).toLowerCase()), String.valueOf(Library.amountCC(App.getInstance().getPremium360()))));

        // Must come after btnPeriod and btnPrice are looked up, because Select_onee writes to
        // both; it makes the one-month plan the default.
        Select_onee(1);

        btnSubscribe.setOnClickListener(this);
        oneMonthLL.setOnClickListener(this);
        oneWeekLL.setOnClickListener(this);
        threeMonthsLL.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnManual.setOnClickListener(this);

        setAcceptText();
        doubleBounce = new ThreeBounce();
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        idPBLoading.setIndeterminateDrawable(doubleBounce);
        // If any of the three credentials is empty, the keys are fetched first and pbKeys stays
        // visible until the reply arrives. Otherwise static values from an earlier fetch are
        // reused and the client is built at once.
        if (Apis.PASSKEY.isEmpty() || Apis.DARAJA_CONSUMER_KEY.isEmpty() || Apis.DARAJA_CONSUMER_SECRET.isEmpty()) {
            keysDetails();
        } else {
            getAccessToken();
            pbKeys.setVisibility(View.GONE);
        }
        Library.TextWatcherBtnLmt(phone, btnSubscribe, 10);

        // Outside KE there is no phone field to validate, so the M-Pesa views are hidden and
        // subscribe is enabled directly. Inside KE only the general purchase-terms text is hidden.
        if (!Library.getCountryCodeLib(this).equals("KE")){
            btnManual.setVisibility(View.GONE);
            agree_mpesa.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            btnSubscribe.setEnabled(true);
        } else {
            agree_purchase.setVisibility(View.GONE);
        }
    }

    public void setOnActionListener(AdapterUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener has been registered.
     */
    public void performAction(boolean isPremium) {
        if (listener != null) {
            listener.onActionPremium(isPremium);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends the appID to getSettingsApi. On reply it hides the loader, stores the three M-Pesa
     * credentials in static Apis fields (so later instances skip this fetch) and then builds the
     * client. A malformed reply or a missing key is rethrown as a RuntimeException inside the
     * callback.
     */
    public void keysDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appID", Constant.appID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(this, Apis.API_URL, "getSettingsApi", jsonObject, response -> {
            pbKeys.setVisibility(View.GONE);
            try {
                JSONObject jsonObject1 = new JSONObject(response);
                Apis.PASSKEY = jsonObject1.getString("mpesaPassKey");
                Apis.DARAJA_CONSUMER_KEY = jsonObject1.getString("mpesaConsumerKey");
                Apis.DARAJA_CONSUMER_SECRET = jsonObject1.getString("mpesaConsumerSecret");
                getAccessToken();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        });
    }

    /**
     * daraja takes the return value of Daraja.with, so it is non-null as soon as this returns,
     * whether or not the token callback has fired yet. A successful token needs no action here; an
     * error only shows a toast.
     */
    public void getAccessToken() {
        daraja = Daraja.with(Apis.DARAJA_CONSUMER_KEY, Apis.DARAJA_CONSUMER_SECRET, new DarajaListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
            }

            @Override
            public void onError(String error) {
                Toast.makeText(InAppPremium.this, "An error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void purchaseSubscription() {

    }

    public void success() {
        App.getInstance().setPremium(true);
    }

    /**
     * Makes the terms_of_service substring inside agree_purchase clickable and colours it. A tap
     * opens the webview screen with the tapped text as the "type" extra.
     */
    private void setAcceptText() {
        TextDecorator.decorate(agree_purchase, getString(R.string.agree_purchase, getString(R.string.terms_of_service)))
                .makeTextClickable(new OnTextClickListener() {
                    @Override
                    public void onClick(View textView, String text) {
                        Intent intent = new Intent(InAppPremium.this, webview.class);
                        intent.putExtra("type", text);
                        startActivity(intent);
                    }
                }, true, getString(R.string.terms_of_service))
                .setTextColor(R.color.black, getString(R.string.terms_of_service))
                .build();
    }

    /**
     * Resets all three rows to the gray border, then highlights the chosen one and sets period,
     * plan code, amount and button price. Example: pos 2 gives the one-week row, value "8" and the
     * premium7 price. A pos outside 1 to 3 leaves every row gray and keeps the previous value and
     * amount, while premium_position still changes.
     */
    public void Select_onee(int pos) {
        premium_position = pos;
        oneMonthLL.setBackgroundResource(R.drawable.gray_border_corners);
        threeMonthsLL.setBackgroundResource(R.drawable.gray_border_corners);
        oneWeekLL.setBackgroundResource(R.drawable.gray_border_corners);

        if (pos == 1) {
            oneMonthLL.requestFocus();
            oneMonthLL.setBackgroundResource(R.drawable.pink_border_corners);
            btnPeriod.setText(getText(R.string._1_month));
            value = "33";
            amount = Library.amountCC(App.getInstance().getPremium30());
            btnPrice.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(this).toLowerCase()), String.valueOf(Library.amountCC(App.getInstance().getPremium30()))));
        } else if (pos == 2) {
            oneWeekLL.requestFocus();
            oneWeekLL.setBackgroundResource(R.drawable.pink_border_corners);
            btnPeriod.setText(getText(R.string._1_week));
            amount = Library.amountCC(App.getInstance().getPremium7());
            value = "8";
            btnPrice.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(this).toLowerCase()), String.valueOf(Library.amountCC(App.getInstance().getPremium7()))));
        } else if (pos == 3) {
            threeMonthsLL.requestFocus();
            threeMonthsLL.setBackgroundResource(R.drawable.pink_border_corners);
            amount = Library.amountCC(App.getInstance().getPremium360());
            value = "101";
            btnPeriod.setText(getText(R.string._3_months));
            btnPrice.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(this).toLowerCase()), String.valueOf(Library.amountCC(App.getInstance().getPremium360()))));
        }
    }

    @Override
    public void onClick(View v) {
        // Recomputes the plan code and amount from premium_position, so the charge uses App's
        // prices at the moment of the tap, not at selection time.
        if (v.getId() == R.id.btnSubscribe) {
            if (premium_position == 1) {
                value = "33";
                amount = Library.amountCC(App.getInstance().getPremium30());
            } else if (premium_position == 2) {
                value = "8";
                amount = Library.amountCC(App.getInstance().getPremium7());
            } else if (premium_position == 3) {
                value = "101";
                amount = Library.amountCC(App.getInstance().getPremium360());
            }
            // Example: plan 1 gives URL_CALLBACK + "?name=<email>&value=33".
            callbackurl = Apis.URL_CALLBACK + "?name=" + MyFbEmail + "&value=" + value;



            // KE users pay by M-Pesa. The getMpesaold flag picks the server-driven request;
            // otherwise the direct push needs daraja. Its account reference is code + "KSD" + user
            // id, e.g. "33KSD42" for plan 1 and id 42.
            if (Library.getCountryCodeLib(this).equals("KE")){
                if (App.getInstance().getMpesaold()){
                    String scriptURL = Apis.URL_STK_MPESA + "?phone=" + phone.getText().toString() + "&value=" + value + "&email=" + App.getInstance().getEmail() + "&myid=" + App.getInstance().getId();
                    performStkManual(phone.getText().toString().trim(), amount, value);
                } else {
                    if (daraja != null) {
                        performSTKPush(phone.getText().toString().trim(), amount, value + "KSD" + App.getInstance().getId(), callbackurl);
                    } else {
                        // Reached while the credentials fetch in keysDetails is still pending.
                        Toasty.info(this, "Still loading payment channel").show();
                    }
                }
                Library.hideKeyboard(this);
            } else {
                purchaseSubscription();
            }
        } else if (v.getId() == R.id.oneMonthLL) {
            Select_onee(1);
        } else if (v.getId() == R.id.threeMonthsLL) {
            Select_onee(3);
        } else if (v.getId() == R.id.oneWeekLL) {
            Select_onee(2);
        } else if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.btnManual) {
            showmanual();
        }

    }

    /**
     * Posts the fields of a default APII object plus value, myid, email and phone to
     * URL_STK_MPESA. A response of "success" shows the success dialog (sanitized phone, reference
     * value+"KSD"+id, amount) and a notification. "failed" or any other string shows the error
     * dialog. If the reply is not valid JSON the progress dialog closes and nothing else is shown.
     */
    public void performStkManual(String phone, int amount, String value) {
        mProgressDialog.setMessage("Processing your request");
        mProgressDialog.setTitle("Please Wait...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();

        // Starting from the serialized APII object means its fields are sent along with the four
        // added properties.
        JsonObject jsonObject = new Gson().toJsonTree(new APII()).getAsJsonObject();
        jsonObject.addProperty("value", value);
        jsonObject.addProperty("myid", App.getInstance().getId());
        jsonObject.addProperty("email", App.getInstance().getEmail());
        jsonObject.addProperty("phone", phone);
        ApiRequests.callClient(Apis.URL_STK_MPESA, jsonObject, response -> {
            mProgressDialog.dismiss();
            try {
                JSONObject jsonObject2 = new JSONObject(response);
                String res_msg = jsonObject2.getString("response");

                if (res_msg.equals("failed")) {
                    showDialogPayment("error", "", "", "");
                } else if (res_msg.equals("success")) {
                    showDialogPayment("success", Library.sanitizePhone(phone), value+"KSD"+ App.getInstance().getId(), String.valueOf(amount));
                    QuickHelp.showNotification(context, "Notification sent to the mobile " + " no. " + Library.sanitizePhone(phone), false);
                } else {
                    showDialogPayment("error", "", "", "");
                }
            } catch (JSONException ignored) {

            }

        });

    }

    /**
     * Builds the express request with PARTYB as the business shortcode, the fetched passkey, the
     * amount as a string, the sanitized phone as both payer and phone number, and
     * BUSINESS_SHORT_CODE as the receiving party. onResult shows the "success" dialog variant; the
     * "paid" variant comes only from webReceiver.
     */
    public void performSTKPush(final String phonenumber, final int amt, final String acctn, final String callbackUrl) {
        mProgressDialog.setMessage("Processing your request");
        mProgressDialog.setTitle("Please Wait...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();

        final String timestamp = Utils.getTimestamp();
        LNMExpress lnmExpress = new LNMExpress(

                Constants.PARTYB,//BusinessShortCode
                Apis.PASSKEY,//passkey
                String.valueOf(amt),//amount
                Library.sanitizePhoneNumber(phonenumber),// phoneNumber
                Constants.BUSINESS_SHORT_CODE,//partyB
                Library.sanitizePhoneNumber(phonenumber),//phoneNumber
                callbackUrl,//CallBackURL
                acctn,//accountReference
                "premium payment"//TransactionDesc
        );

        daraja.requestMPESAExpress(lnmExpress,
                new DarajaListener<LNMResult>() {
                    @Override
                    public void onResult(LNMResult lnmResult) {
                        mProgressDialog.dismiss();
                        showDialogPayment("success", Library.sanitizePhone(phonenumber), acctn, String.valueOf(amt));
                        QuickHelp.showNotification(context, "Notification sent to the mobile " + " no. " + Library.sanitizePhone(phonenumber), false);
                    }

                    @Override
                    public void onError(String error) {
                        // On error the screen restarts with its original intent (the same steps as
                        // restartActivity), so the plan choice and the typed phone number are
                        // reset.
                        finish();
                        startActivity(getIntent());
                        mProgressDialog.dismiss();
                        QuickHelp.showNotification(context, "Error, we hope you try again", true);
                    }
                }
        );

    }

    public void restartActivity() {
        finish();
        startActivity(getIntent());
    }

    /**
     * Opens a bottom sheet, stored in the static Libs.dialog, with manual-payment details for the
     * last selected plan. The amount comes from the amount field, and the account text is
     * acct_manual formatted with the plan code and user id. Each copy row puts its text on the
     * clipboard; the login button opens SplashActivity, calls Library.MyPremium and closes the
     * sheet.
     */
    private void showmanual() {
        Libs.dialog = new BottomSheetDialog(InAppPremium.this, R.style.DialogStylee);
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.manual_checkout, null);

        // requireNonNull throws if the dialog has no window. Keeping the keyboard visible lets the
        // phone box be typed into at once.
        Objects.requireNonNull(Libs.dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Libs.dialog.setContentView(bottomSheetView);

        Libs.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Expands the sheet fully on show, so the whole form is visible instead of the
                // collapsed peek height.
                BottomSheetBehavior.from(((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet))
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        EditText phone_no = bottomSheetView.findViewById(R.id.messageBox);
        Button login = bottomSheetView.findViewById(R.id.loginBtn);
        TextView paybill = bottomSheetView.findViewById(R.id.payBill);
        TextView acctNo = bottomSheetView.findViewById(R.id.account);
        TextView txtAmount = bottomSheetView.findViewById(R.id.txtAmount);
        LinearLayout copyPayBill = bottomSheetView.findViewById(R.id.copyPb);
        LinearLayout copyAcct = bottomSheetView.findViewById(R.id.copyAccount);

        txtAmount.setText(String.format(getString(R.string.currency_price), Library.Capitalize(Library.currency(this).toLowerCase()), String.valueOf(amount)));
        acctNo.setText(String.format(getString(R.string.acct_manual), value, App.getInstance().getId()));
        login.setOnClickListener(v -> {
            startActivity(new Intent(InAppPremium.this, SplashActivity.class));
            Library.MyPremium(this);
            Libs.dialog.dismiss();
        });
        copyPayBill.setOnClickListener(v -> {
            Libs.setClipboard(context, paybill.getText().toString());
            Toasty.success(context, paybill.getText().toString() + " copied", Toast.LENGTH_SHORT, true).show();
        });
        copyAcct.setOnClickListener(v -> {
            Libs.setClipboard(context, acctNo.getText().toString());
            Toasty.success(context, acctNo.getText().toString() + " copied", Toast.LENGTH_SHORT, true).show();
        });
        Libs.dialog.show();
    }




    /**
     * Posts to the main looper, so the fragment transaction in showDialogPayment runs on the UI
     * thread whatever thread calls this. Exceptions are printed, not rethrown.
     */
    public void Succesfull() {
        Handler mHandlerr = new Handler(Looper.getMainLooper());
        mHandlerr.post(new Runnable() {
            @Override
            public void run() {
                try {
                    showDialogPaymentSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Same as Succesfull but shows the error dialog; any exception is printed, not rethrown.
     */
    public void Failed() {
        Handler mHandlerr = new Handler(Looper.getMainLooper());
        mHandlerr.post(new Runnable() {
            @Override
            public void run() {
                try {
                    showDialogPaymentSuccess(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * true shows the "paid" dialog, false the "error" dialog, each with empty phone, account and
     * amount.
     */
    private void showDialogPaymentSuccess(boolean success) {
        if (success) {
            showDialogPayment("paid", "", "", "");
        } else {
            showDialogPayment("error", "", "", "");
        }
    }

    /**
     * Only one payment dialog can be on screen: if a fragment with this tag already exists, the
     * call is dropped, so a later result does not stack on an earlier one. The fragment is placed
     * over android.R.id.content and added to the back stack, so Back removes it.
     */
    private void showDialogPayment(String type, String no, String acctn, String amt) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingDialog = fragmentManager.findFragmentByTag("YourDialogTag");
        if (existingDialog == null) {
            Bundle args = new Bundle();

            args.putString("phone", no);
            args.putString("acct", acctn);
            args.putString("success", type);
            args.putString("amt", amt);

            DialogPaymentProgress dialogPayment = new DialogPaymentProgress();
            dialogPayment.setArguments(args);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(android.R.id.content, dialogPayment, "YourDialogTag").addToBackStack(null).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The App M-Pesa-open flag is set here and cleared in onStop, not onPause, so it stays
        // true while the activity is still visible but paused.
        App.setMpesaOpen(true);
        doubleBounce.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        doubleBounce.stop();
        App.setMpesaOpen(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions are swallowed, e.g. the IllegalArgumentException thrown when the receiver
            // is no longer registered.
            unregisterReceiver(webReceiver);
        } catch (Exception ignore){
        }
    }

}
