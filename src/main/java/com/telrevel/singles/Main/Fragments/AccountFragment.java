/*
 * Shows the signed-in user's own account screen: name and age, avatar, a profile-completion
 * progress bar, verification state, premium status and an optional in-app ad. onCreateView
 * inflates the layout, binds the views, picks a fallback avatar image, wires the click handlers
 * and starts the ad load. onResume then asks Library to refresh the cached user data, replays the
 * progress animation through handlerP, redraws the name and avatar from App.getInstance() and
 * restyles the verification row through verifyStatus. The avatar, name and verification state are
 * all read from the App singleton, so they show whatever it held at each resume.
 */
package com.telrevel.singles.Main.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.Settings;
import com.telrevel.singles.Main.Activities.UserProfileLoad;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;
import com.telrevel.singles.R;
import com.lazygeniouz.house.ads.HouseAdsNative;
import com.lazygeniouz.house.ads.listener.NativeAdListener;
import com.lazygeniouz.house.ads.modal.HouseAdsNativeView;

import es.dmoral.toasty.Toasty;

import java.util.Timer;

public class AccountFragment extends Fragment {

    Context context;
    CircleImageView imgvMeAvatar;
    private TextView tvMeName;
    private ImageView icon_settings, editProfile, verified;
    private RelativeLayout btmSlide;
    private ProgressBar progressBar;
    private TextView progressText, verifyStatus;
    private LinearLayout editComplete, getVerified;
    private TextView seeAll, noDP, closeHA;
    private TableLayout tableLayout;
    private Button upgradeBtn;
    /**
     * Last percentage shown by handlerP's animation; it is never reset, so a later resume
     * continues counting from where the previous run stopped.
     */
    int progressCount = 0;
    private String verifyStatusSP;
    ImageView verifiedVD;
    private SharedPreference preference;
    View rootLayout;

    /**
     * Drawable used as both the placeholder and the error image for the avatar, chosen in
     * onCreateView.
     */
    private int ImgError;

    private Timer timer;

    boolean isViewLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_account, container, false);
        context = getContext();
        preference = new SharedPreference(context);
        isViewLoad = true;

        progressBar = rootLayout.findViewById(R.id.progress_bar);
        progressText = rootLayout.findViewById(R.id.progress_text);
        editComplete = rootLayout.findViewById(R.id.editComplete);
        seeAll = rootLayout.findViewById(R.id.seeAll);
        closeHA = rootLayout.findViewById(R.id.closeHA);
        tableLayout = rootLayout.findViewById(R.id.tableLayout);
        getVerified = rootLayout.findViewById(R.id.getVerified);
        verifyStatus = rootLayout.findViewById(R.id.verifyStatus);
        verifiedVD = rootLayout.findViewById(R.id.verifiedVD);
        verified = rootLayout.findViewById(R.id.verified);


        // Only the exact string "male" selects the male icon; any other value, including a
        // different letter case, gets the female icon.
        if (App.getInstance().getGender().equals("male")) {
            ImgError = R.drawable.male_icon;
        } else {
            ImgError = R.drawable.female_icon;
        }


        tvMeName = rootLayout.findViewById(R.id.tvMeName);
        imgvMeAvatar = rootLayout.findViewById(R.id.imgvMeAvatar);
        btmSlide = rootLayout.findViewById(R.id.btmSlide);
        icon_settings = rootLayout.findViewById(R.id.icon_settings);
        editProfile = rootLayout.findViewById(R.id.editProfile);
        upgradeBtn = rootLayout.findViewById(R.id.upgradeBtn);


        // For premium users the upgrade table is hidden and both the button and seeAll are
        // disabled, so the InAppPremium click handlers set below never fire; seeAll shows the
        // expiry text instead.
        if (App.getInstance().getPremium()) {
            tableLayout.setVisibility(View.GONE);
            seeAll.setText("Expiry: " + App.getInstance().getPremiumExp());
            seeAll.setEnabled(false);
            upgradeBtn.setEnabled(false);
            upgradeBtn.setText("Active");
        }

        getVerified.setOnClickListener((View v) -> {

            // getContext() may be a ContextWrapper rather than the activity, so it is unwrapped
            // before the cast that reaches the support fragment manager.
            AppCompatActivity activity = (AppCompatActivity) unwrap(getContext());
            DialogVerifyTuts newFragment = new DialogVerifyTuts();

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The dialog fragment is added over the activity's content view and put on the back
            // stack, so Back removes it.
            transaction.add(android.R.id.content, newFragment).addToBackStack(null).commit();

        });

        editComplete.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), EditProfile.class);
            startActivity(intent);
        });

        editProfile.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), EditProfile.class);
            startActivity(intent);
        });

        icon_settings.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), Settings.class);
            startActivity(intent);
        });

        upgradeBtn.setOnClickListener((View v) -> {
            Library.openActivity(getActivity(), InAppPremium.class);
        });

        seeAll.setOnClickListener((View v) -> {
            Library.openActivity(getActivity(), InAppPremium.class);
        });





        // Opens the user's own profile, passing the account details held by the App singleton as
        // extras with ownprofile set to true.
        imgvMeAvatar.setOnClickListener((View v) -> {
            Intent intent = new Intent(context, UserProfileLoad.class);

            intent.putExtra("purT", "premium");
            intent.putExtra("userEmail", App.getInstance().getEmail());
            intent.putExtra("userName", App.getInstance().getUsername());
            intent.putExtra("userId", App.getInstance().getId());
            intent.putExtra("userPhoto", App.getInstance().getImage1());
            intent.putExtra("fromTopPicks", false);
            intent.putExtra("ownprofile", true);

            context.startActivity(intent);
        });

        timer = new Timer();

        // A failure here is rethrown and aborts view creation, whereas the same calls in onResume
        // are only logged.
        try {
            tvMeName.setText(String.format(context.getString(R.string.nameage),
                    Library.Capitalize(App.getInstance().getUsername()), App.getInstance().getAge()));

            Glide.with(this).load(App.getInstance().getPhotoProfile()).
                    error(ImgError).
                    placeholder(ImgError).
                    into(imgvMeAvatar);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        RelativeLayout adContainerView = rootLayout.findViewById(R.id.adRL);

        // Dismissing the ad hides it now and stores "closeHA", which onAdLoaded checks so the ad
        // stays hidden on later loads.
        closeHA.setOnClickListener((View view) -> {
            adContainerView.setVisibility(View.GONE);
            preference.saveBoolean("closeHA", true);
        });

        // The container is shown only after an ad has loaded and only if the user has not
        // dismissed it; a failed load leaves it untouched.
        if (App.getInstance().getFutaAds()) {
            HouseAdsNativeView houseAdsNativeView = new HouseAdsNativeView();
            houseAdsNativeView.setTitleView((TextView) rootLayout.findViewById(R.id.houseAds_title));
            houseAdsNativeView.setDescriptionView((TextView) rootLayout.findViewById(R.id.houseAds_description));
            houseAdsNativeView.setIconView((ImageView) rootLayout.findViewById(R.id.houseAds_app_icon));
            houseAdsNativeView.setCallToActionView(rootLayout.findViewById(R.id.houseAds_cta));
            houseAdsNativeView.setPriceView((TextView) rootLayout.findViewById(R.id.houseAds_price));
            houseAdsNativeView.setRatingsView((RatingBar) rootLayout.findViewById(R.id.houseAds_rating));

            final HouseAdsNative houseAdsNative = new HouseAdsNative(getActivity(), "https://app.example/houseads.json");
            houseAdsNative.setNativeAdView(houseAdsNativeView);

            houseAdsNative.setNativeAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded() {

                    if (!preference.getBoolean("closeHA")) {
                        adContainerView.setVisibility(View.VISIBLE);
                    }

                    // The call-to-action view is recoloured again after every successful load.
                    View callToActionView = rootLayout.findViewById(R.id.houseAds_cta);
                    callToActionView.setBackgroundColor(Color.parseColor("#AB47BC"));
                }

                @Override
                public void onAdLoadFailed(Exception exception) {
                }
            });
            houseAdsNative.loadAds();
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        if (isVisible() && isAdded()) {
            Toasty.success(getActivity(), "visible").show();
        }

        return rootLayout;
    }

    /**
     * Animates the bar and label from progressCount up to Library.getProfilePerc() by posting
     * itself on a Handler, one point per tick. Ticks are 20 ms apart until the last ten points,
     * which take 200 ms each. For a result of 80, values 0 to 70 show quickly, 71 to 80 slowly,
     * and the run stops when the count reaches 81.
     */
    private void handlerP() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressCount <= Library.getProfilePerc()) {
                    progressText.setText(progressCount + "%");
                    progressBar.setProgress(progressCount);
                    progressCount++;

                    // progressCount has already been incremented, so the slow delay applies to the
                    // last ten values: with a result of 80 it begins before showing 71.
                    if (progressCount > (Library.getProfilePerc() - 10)) {
                        handler.postDelayed(this, 200);
                    } else {
                        handler.postDelayed(this, 20);
                    }
                } else {
                    // Once the count passes the target, nothing is posted again, which ends the
                    // chain.
                    handler.removeCallbacks(this);
                }
            }
        }, 20);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The Library calls refresh the stored user data first, so the name, avatar and
        // verification state drawn afterwards come from the App singleton. Any exception is only
        // printed, so the screen simply keeps its earlier content.
        try {
            if (isAdded()) {
                //get blocked
                Library.UsersBlocked(getActivity());

                Library.MyProfile(getActivity());

                Library.LoggedIn(getActivity());
                Library.appIniDetail(getActivity());


                // The animation is started only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    handlerP();
                }


                tvMeName.setText(String.format(context.getString(R.string.nameage),
                        Library.Capitalize(App.getInstance().getUsername()), App.getInstance().getAge()));

                Glide.with(this).load(App.getInstance().getPhotoProfile()).
                        error(ImgError).
                        placeholder(ImgError).
                        into(imgvMeAvatar);

                verifyStatus();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the verification string from App to the state of the "get verified" row. "pending" and
     * "true" disable the row so the dialog cannot be reopened, and "rejected" re-enables it for a
     * resubmission. Any other value leaves the views unchanged.
     */
    public void verifyStatus() {

        verifyStatusSP = App.getInstance().getVerified();

        // Switching on a null string throws NullPointerException; when called from onResume, that
        // is caught and logged.
        switch (verifyStatusSP) {
            case "false":
                break;
            case "pending":
                //set unclickable
                getVerified.setClickable(false);
                getVerified.setEnabled(false);

                verifyStatus.setText("Reviewing verification");
                verifyStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.tinred));
                break;
            case "rejected":
                getVerified.setClickable(true);
                getVerified.setEnabled(true);
                verifyStatus.setText("Rejected. Resubmit.");
                verifyStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.tinred));
                break;
            // Verified state also tints both verified badge images.
            case "true":
                //set unclickable
                getVerified.setClickable(false);
                getVerified.setEnabled(false);

                verifyStatus.setText("Account Verified");
                verified.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue_500));
                verifiedVD.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue_500));
                verifyStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.niceGreenish));
                break;
        }
    }

    @Override
    public void onPause() {
        // Exceptions from cancelling are ignored so super.onPause() is always reached; onStop
        // repeats the same pattern.
        try {
            timer.cancel();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        try {
            timer.cancel();
        } catch (Exception e) {
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Walks base contexts until it finds an Activity. A null context returns null, and a
     * non-wrapper that is not an Activity makes the cast throw ClassCastException.
     */
    private static Activity unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        return (Activity) context;
    }
}
