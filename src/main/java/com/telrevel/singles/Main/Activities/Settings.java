/*
 * Runs the settings screen: four privacy switches, two confirmation checkboxes, links to other
 * screens, a logout dialog and an optional native ad. The switches cannot be tapped themselves;
 * their surrounding rows toggle them, and three of those rows send non-premium users to the
 * purchase screen instead. Each switch change is written to SharedPreference, then to the App
 * singleton (saved and re-read), and then sent to the server through Library.update. When the
 * activity is started with a "type" extra, it waits for the first layout, then scrolls to a
 * message-control section and flashes it. onResume refreshes the appearance label from the stored
 * "darkmode" value.
 */
package com.telrevel.singles.Main.Activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Dialogs.DialogPushNotifications;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;
import com.telrevel.singles.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.lazygeniouz.house.ads.HouseAdsNative;
import com.lazygeniouz.house.ads.listener.NativeAdListener;
import com.lazygeniouz.house.ads.modal.HouseAdsNativeView;

public class Settings extends ActivityBase {

    private TextView langTxt,TermsOfServices;
    private CardView logout,supportCard,verifyAcct,deleteAct,cardAppearance;
    private ImageView backBtn;
    private TextView appearanceTV,PrivacyPolicy;
    private CardView cardNotifications;

    LinearLayout changePass,appLanguage,msgCtrlAction,msgCtrlCV;
    NestedScrollView nestedScrollView;

    private View mViewInflatedialogLogout;

    private SharedPreference preference;

    SwitchButton sb_mc,hideAgeSwitch,hideLocationSwitch,sbHideMe;

    private RelativeLayout hideAgeRow, hideLocationRow,sb_RLMC,sb_RLHM;

    /**
     * Scrolls the given section into view, then fades its background to greenish over 2 s and back
     * to transparent over the next 3 s.
     */
    private void animateLayout(LinearLayout roottoChange) {
        // Scroll to view the desired layout
        int topOfLayout = roottoChange.getTop() - nestedScrollView.getPaddingTop();

        // This branch runs when the section's top is below the visible area. It then scrolls so
        // the section's bottom lines up with the viewport's bottom. For example, with top 1500,
        // viewport height 800 and section height 200, it scrolls to 1500 - 800 + 200 = 900.
        if (topOfLayout > nestedScrollView.getHeight() - nestedScrollView.getPaddingBottom()) {
            int scrollY = roottoChange.getTop() - nestedScrollView.getHeight() + roottoChange.getHeight();
            nestedScrollView.smoothScrollTo(0, scrollY);
        } else {
            nestedScrollView.smoothScrollTo(0, topOfLayout);
        }

        // Animate background color change (transparent to green)
        animateBackgroundColor(roottoChange, getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.greenish), 2000);

        // Revert background color change after some time
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateBackgroundColor(roottoChange, getResources().getColor(R.color.greenish), getResources().getColor(android.R.color.transparent), 3000);
            }
        }, 2000); // Delay of 2 seconds
    }

    /**
     * Drives the view's setBackgroundColor through the "backgroundColor" property, blending each
     * ARGB channel between the two colors.
     */
    private void animateBackgroundColor(View view, int colorFrom, int colorTo, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", colorFrom, colorTo);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_settings);

        preference = new SharedPreference(Settings.this);
        Library.MyProfile(this);

        Bundle extras = getIntent().getExtras();
        // The scroll view and the two message-control layouts are looked up only in this branch,
        // so animateLayout can only run when extras are present.
        if (extras != null) {
            final String type = extras.getString("type", "");

            nestedScrollView = findViewById(R.id.nestedScrollView);
            msgCtrlCV = findViewById(R.id.msgCtrlCV);
            msgCtrlAction = findViewById(R.id.msgCtrlAction);

            // Wait for the first layout pass before scrolling
            nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the scroll and flash happen once. Kept
                    // attached, it would repeat on every later layout pass. Measuring before the
                    // first layout would give zero positions.
                    nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Check layout type and scroll / animate accordingly
                    if(type.equals(getString(R.string.dlt_chat_desc_confirm))){
                        animateLayout(msgCtrlAction);
                    }else if(type.equals(getString(R.string.archived_disc_mc))){
                        animateLayout(msgCtrlCV);
                    }
                }
            });
        }

        // Find the CheckBox views in the layout
        CheckBox checkBoxOption1 = findViewById(R.id.confirmArchive);
        CheckBox checkBoxOption2 = findViewById(R.id.confirmDelete);

        checkBoxOption1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               preference.saveBoolean("confirmArchive", isChecked);
            }
        });

        checkBoxOption2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.saveBoolean("confirmDelete", isChecked);
            }
        });

        // Setting the stored values here runs the listeners above whenever the value differs from
        // the unchecked default, which just writes the same value back.
        checkBoxOption2.setChecked(preference.getBooleanDflt("confirmDelete"));
        checkBoxOption1.setChecked(preference.getBooleanDflt("confirmArchive"));

        logout = findViewById(R.id.logout);
        deleteAct = findViewById(R.id.deleteAct);
        backBtn = findViewById(R.id.backBtn);
        appLanguage = findViewById(R.id.appLanguage);
        changePass = findViewById(R.id.changePass);
        verifyAcct = findViewById(R.id.verifyAcct);
        TermsOfServices = findViewById(R.id.TermsOfServices);
        PrivacyPolicy = findViewById(R.id.PrivacyPolicy);
        supportCard = findViewById(R.id.supportCard);
        langTxt = findViewById(R.id.langTxt);
        appLanguage = findViewById(R.id.appLanguage);
        cardNotifications = findViewById(R.id.cardNotifications);
        cardNotifications = findViewById(R.id.cardNotifications);
        cardAppearance = findViewById(R.id.cardAppearance);
        appearanceTV = findViewById(R.id.appearanceTV);
        hideAgeSwitch = findViewById(R.id.sb_ios);
        hideLocationSwitch = findViewById(R.id.sb_ioss);
        sb_mc = findViewById(R.id.sb_mc);
        sbHideMe = findViewById(R.id.sbHideMe);

        hideAgeRow = findViewById(R.id.sb_iosRL);
        hideLocationRow = findViewById(R.id.sb_iossRL);

        sb_RLMC = findViewById(R.id.sb_RLMC);
        sb_RLHM = findViewById(R.id.sb_RLHM);

        hideAgeSwitch.setOnCheckedChangeListener(null);
        hideLocationSwitch.setOnCheckedChangeListener(null);
        sb_mc.setOnCheckedChangeListener(null);
        sbHideMe.setOnCheckedChangeListener(null);

        // Adds the verification dialog fragment over the whole content area with commitNow, so it
        // is attached before this click returns. Unlike the notifications dialog, it is not put on
        // the back stack.
        verifyAcct.setOnClickListener(v -> {
            AppCompatActivity activity = (AppCompatActivity) Library.unwrap(Settings.this);
            DialogVerifyTuts fragment = new DialogVerifyTuts();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(android.R.id.content, fragment).commitNow();
        });

        cardAppearance.setOnClickListener(v ->{
            Library.openActivity(Settings.this, DarkModeActivity.class);
        });

        // The same order is kept in all four switch listeners: local preference, App field,
        // saveData then readData, and finally the server update with "true" or "false" as text.
        hideAgeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.saveBoolean("hide_age", isChecked);
                App.getInstance().setHide_age(isChecked);
                App.getInstance().saveData();
                App.getInstance().readData();

                Library.update(Settings.this, "hide_age", String.valueOf(isChecked));
            }
        });

        hideLocationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.saveBoolean("hide_location", isChecked);
                App.getInstance().setHide_location(isChecked);
                App.getInstance().saveData();
                App.getInstance().readData();
                Library.update(Settings.this, "hide_location", String.valueOf(isChecked));
            }
        });

        sb_mc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.saveBoolean("msgctrl", isChecked);
                App.getInstance().setMsgCtrl(isChecked);
                App.getInstance().saveData();
                App.getInstance().readData();
                Library.update(Settings.this, "msgctrl", String.valueOf(isChecked));
            }
        });

        sbHideMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.saveBoolean("hide_me", isChecked);
                App.getInstance().setHide_me(isChecked);
                App.getInstance().saveData();
                App.getInstance().readData();
                Library.update(Settings.this, "hide_me", String.valueOf(isChecked));
            }
        });

        // The listeners are already attached at this point. Any stored value that is true changes
        // the switch from unchecked, so its listener runs and sends the value to the server again.
        // For example, a stored hide_age of true posts "true".
        hideAgeSwitch.setChecked(App.getInstance().getHide_age());
        hideLocationSwitch.setChecked(App.getInstance().getHide_location());
        sb_mc.setChecked(App.getInstance().getMsgCtrl());
        sbHideMe.setChecked(App.getInstance().getHide_me());

        // With the switches neither clickable nor focusable, the only way to toggle them is
        // through their rows below, which is where the premium check sits.
        hideAgeSwitch.setClickable(false);
        hideLocationSwitch.setClickable(false);
        sb_mc.setClickable(false);
        sbHideMe.setClickable(false);


        hideAgeSwitch.setFocusable(false);
        hideLocationSwitch.setFocusable(false);
        sb_mc.setFocusable(false);
        sbHideMe.setFocusable(false);

        // Non-premium users cannot keep a hide flag on, so any such flag is turned off here.
        // setChecked(false) also runs the listener, which clears the flag and sends the update
        // too. Message control (sb_mc) has no such check.
        if(!App.getInstance().getPremium() && hideAgeSwitch.isChecked()){
            hideAgeSwitch.setChecked(false);
            Library.update(Settings.this, "hide_age",  "false");
            preference.saveBoolean("hide_age", false);
            App.getInstance().saveData();
            App.getInstance().readData();
        }

        if(!App.getInstance().getPremium() && hideLocationSwitch.isChecked()){
            hideLocationSwitch.setChecked(false);
            preference.saveBoolean("hide_location", false);
            Library.update(Settings.this, "hide_location",  "false");
            App.getInstance().saveData();
            App.getInstance().readData();
        }

        if(!App.getInstance().getPremium() && sbHideMe.isChecked()){
            sbHideMe.setChecked(false);
            preference.saveBoolean("hide_me", false);
            Library.update(Settings.this, "hide_me",  "false");
            App.getInstance().saveData();
            App.getInstance().readData();
        }

        cardNotifications.setOnClickListener(v -> showDialogNotifications());

        // For non-premium users a row tap opens the purchase screen and leaves the switch as it
        // is. For premium users it flips the switch, which runs that switch's listener.
        hideAgeRow.setOnClickListener(v -> {
            if (!App.getInstance().getPremium()) {
                    Library.openActivity(Settings.this, InAppPremium.class);
            }else{
                hideAgeSwitch.setChecked(!hideAgeSwitch.isChecked());
            }
        });

        sb_RLHM.setOnClickListener(v -> {
            if (!App.getInstance().getPremium()) {
                Library.openActivity(Settings.this, InAppPremium.class);
            }else{
               sbHideMe.setChecked(!sbHideMe.isChecked());
            }
        });

        hideLocationRow.setOnClickListener(v -> {
            if (!App.getInstance().getPremium()) {
                Library.openActivity(Settings.this, InAppPremium.class);
            }else{
                hideLocationSwitch.setChecked(!hideLocationSwitch.isChecked());
            }
        });

        // The message-control row toggles its switch for every user, with no premium check.
        sb_RLMC.setOnClickListener(v -> sb_mc.setChecked(!sb_mc.isChecked()));

        // Only the "sw" code changes the label. For any other language, or none, the label keeps
        // the text from the layout.
        if (!App.getInstance().getLanguage().isEmpty()) {
            final String lang = App.getInstance().getLanguage();
            if (lang.equals("sw"))
                langTxt.setText("Kiswahili");
        }

        RelativeLayout adContainerView = findViewById(R.id.adRL);
        // The container is hidden on both paths and is only shown from onAdLoaded. If loading
        // fails, the empty onAdLoadFailed leaves it hidden.
        if (App.getInstance().getFutaAds()) {
            adContainerView.setVisibility(View.GONE);
            // Instantiate HouseAdsNativeView
            HouseAdsNativeView houseAdsNativeView = new HouseAdsNativeView();

            // Set the ad views from the main layout
            houseAdsNativeView.setTitleView(findViewById(R.id.houseAds_title));
            houseAdsNativeView.setDescriptionView(findViewById(R.id.houseAds_description));
            houseAdsNativeView.setIconView(findViewById(R.id.houseAds_app_icon));
            houseAdsNativeView.setCallToActionView(findViewById(R.id.houseAds_cta));
            houseAdsNativeView.setPriceView(findViewById(R.id.houseAds_price));
            houseAdsNativeView.setRatingsView(findViewById(R.id.houseAds_rating));

            // Instantiate HouseAdsNative with the URL
            HouseAdsNative houseAdsNative = new HouseAdsNative(this, "https://singles-app.example/houseads.json");
            // The view holder filled above tells the loader which of this layout's views receive
            // the title, description, icon, call-to-action, price and rating.
            houseAdsNative.setNativeAdView(houseAdsNativeView);
            houseAdsNative.setNativeAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded() {
                    adContainerView.setVisibility(View.VISIBLE);
                    // The call-to-action color is set only after a load succeeds, once the ad
                    // content is in place.
                    findViewById(R.id.houseAds_cta).setBackgroundColor(Color.parseColor("#AB47BC"));
                }

                @Override
                public void onAdLoadFailed(Exception exception) { }
            });

            houseAdsNative.loadAds();
        }else{
            adContainerView.setVisibility(View.GONE);
        }

        appLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        PrivacyPolicy.setOnClickListener(v -> {
            // Both the privacy and terms links open the same webview activity. Only the "type"
            // extra string tells the two pages apart.
            Intent intentl = new Intent(Settings.this, webview.class);
            intentl.putExtra("type", "Privacy Policy");
            startActivity(intentl);
        });

        TermsOfServices.setOnClickListener(v -> {
            Intent intentl = new Intent(Settings.this, webview.class);
            intentl.putExtra("type", "Terms of Service");
            startActivity(intentl);
        });

        // Logout is not immediate; it goes through the confirmation dialog built in dialogLogout.
        logout.setOnClickListener(v -> dialogLogout());

        deleteAct.setOnClickListener(v -> Library.openActivity(Settings.this, DeleteAccount.class));

        backBtn.setOnClickListener(v -> finish());

        supportCard.setOnClickListener(v -> Library.openActivity(Settings.this, ChatAdmin.class));

        changePass.setOnClickListener(v -> Library.openActivity(Settings.this,PasswordEdit.class));
    }

    /**
     * The label is read again on every resume, so it reflects a choice made in DarkModeActivity
     * (opened from cardAppearance) once the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If nothing is stored, the value falls back to MODE_NIGHT_NO. That value, and any value
        // not listed, shows "Light Mode".
        final int dm = preference.getInt("darkmode", AppCompatDelegate.MODE_NIGHT_NO);
        switch (dm){
            case AppCompatDelegate.MODE_NIGHT_YES:
                appearanceTV.setText("Dark Mode");
                break;
            case AppCompatDelegate.MODE_NIGHT_NO:
                appearanceTV.setText("Light Mode");
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                appearanceTV.setText("Use system setting");
                break;
            default:
                appearanceTV.setText("Light Mode");
                break;
        }
    }

    /**
     * Each call inflates a fresh view and builds a new dialog, so the field only ever holds the
     * latest one.
     */
    private void dialogLogout() {
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_log_out, null);
        final TextView tv_dialog_logout_cancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        final TextView tv_dialog_logout_confirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        final AlertDialog alertDialog = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, Settings.this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isFinishing()) {
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
            // The dialog cannot be cancelled by back or an outside tap, so only its two buttons
            // close it. It is shown only while the activity is not finishing, but the button
            // listeners are attached either way.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        tv_dialog_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming hands everything to Library.SignOut; this handler does not dismiss
                // the dialog itself.
                Library.SignOut(Settings.this);
            }
        });

        tv_dialog_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The notifications dialog fragment is added over the content area and put on the back stack,
     * so pressing back removes it.
     */
    private void showDialogNotifications() {
        FragmentManager fm = getSupportFragmentManager();
        DialogPushNotifications fragment = new DialogPushNotifications();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
