/*
 * Main screen of the app: it hosts three tab fragments behind a bottom navigation bar and checks
 * the account, the app version and notification permission around them. onCreate sets up the
 * review flow, the in-app update check, the messaging token upload, the tab fragments and the
 * click handlers. onResume runs the server checks, resumes any update in progress and decides
 * whether the notification banner shows. State shared across these steps lives in the active
 * fragment field, the static ma instance and the preference keys premiumTime, remindMeLaterTime
 * and AppVersion.
 */
package com.telrevel.singles;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telrevel.singles.Main.Activities.ActivityBase;
import com.telrevel.singles.Main.Activities.SuspendedActivity;
import com.telrevel.singles.Main.Activities.UpdateApp;
import com.telrevel.singles.Main.Dialogs.DialogDarkMode;
import com.telrevel.singles.Main.Fragments.AccountFragment;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Fragments.Encounters;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.CrashExceptionHandler;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.RateThisApp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActivityBase {

    /**
     * Matched in onActivityResult, which rechecks the notification permission when a result
     * arrives with this code.
     */
    private static final int NOTIFICATION_SETTINGS_REQUEST_CODE = 102;
    private BottomNavigationView navigation;
    /**
     * The three tab fragments are created once per activity instance and stay added; tabs switch
     * by hiding and showing them, never by replacing them.
     */
    final Fragment fragment1 = new Encounters();
    final Fragment fragment2 = new ChatsListFragment();
    final Fragment fragment3 = new AccountFragment();
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Tracks the fragment that is currently shown, so the navigation listener knows which one to
     * hide; it starts as fragment1 because that is the only fragment added unhidden.
     */
    Fragment active = fragment1;
    public RelativeLayout restartRL, notificationsRL;
    com.google.android.play.core.review.ReviewManager manager;
    com.google.android.play.core.tasks.Task<ReviewInfo> request;
    ReviewInfo reviewInfo;
    AppUpdateManager appUpdateManager;
    boolean successRate = false;
    private TextView tvLater;
    /**
     * Set to the most recently created instance in onCreate, so each new MainActivity overwrites
     * it.
     */
    public static MainActivity ma;
    private Handler handler = new Handler();
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to find the
     * notification permission answer.
     */
    private static final int NOTIFICATION_REQUEST_PERMISSIONS = 4;
    private static final String[] NOTIFICATION_PERMISSION = {Manifest.permission.POST_NOTIFICATIONS};
    private Button imgClose, imgRestart, btnAllow;
    private SharedPreference preference;

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity is created; the banner hides only on RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> notificationSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    notificationsRL.setVisibility(View.GONE);
                }
            });

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Replaces the default uncaught exception handler for every thread in the process, not
        // only this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
        setContentView(R.layout.activity_main);
        ma = this;
        manager = ReviewManagerFactory.create(this);
        // Review info is requested up front so it is ready later; successRate gates the rate
        // dialog in the navigation listener until this request succeeds.
        request = manager.requestReviewFlow();
        request.addOnCompleteListener(task2 -> {
            if (task2.isSuccessful()) {
                reviewInfo = task2.getResult();
                successRate = true;
            }
        });
        RateThisApp.onCreate(this);
        RateThisApp.init(new RateThisApp.Config(2, 5));
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                // Uses reviewInfo from the earlier request; the rate dialog is only requested at
                // the navigation listener after successRate has been set alongside it.
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task3 -> {
                    // The flow has finished. The API does not indicate whether
                    // the user reviewed or not, or even whether the review dialog was shown.
                    // Thus no matter the result, we continue our app flow.
                });
                RateThisApp.stopRateDialog(MainActivity.this);
            }

            @Override
            public void onNoClicked() {
                // A "No" answer shows a thank-you toast and stops the dialog without launching the
                // review flow.
                Library.darkToast("", "Thank you for your feedback. We appreciate it and will use it to make improvements.");
                RateThisApp.stopRateDialog(MainActivity.this);
            }

            @Override
            public void onCancelClicked() {
                // Cancel behaves like "Yes": it launches the review flow and then stops the
                // dialog.
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task3 -> {
                    // The flow has finished. The API does not indicate whether
                    // the user reviewed or not, or even whether the review dialog was shown.
                    // Thus no matter the result, we continue our app flow.
                });
                RateThisApp.stopRateDialog(MainActivity.this);
            }
        });

        // Δημιουργία του AppUpdateManager
        appUpdateManager = AppUpdateManagerFactory.create(this);

        preference = new SharedPreference(this);
        restartRL = findViewById(R.id.restartRL);
        imgClose = findViewById(R.id.imgClose);
        imgRestart = findViewById(R.id.imgRestart);
        notificationsRL = findViewById(R.id.notificationsRL);
        btnAllow = findViewById(R.id.btnAllow);
        tvLater = findViewById(R.id.tvLater);

        // Runs the immediate Play update check once at creation; onResume only resumes an update
        // that is already in progress.
        UpdateApp();

        // The messaging token is sent to the server as device_token only when it is non-empty;
        // failure, cancellation and completion are ignored.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    // Get the token
                    if (!TextUtils.isEmpty(token)) {
                        Library.update(this, "device_token", token);
                    }
                })
                .addOnFailureListener((@NonNull Exception e) -> {
                })
                .addOnCanceledListener(() -> {
                })
                .addOnCompleteListener(task -> {
                });

        // Wrapped so a failure to read or send the device id does not abort the rest of onCreate.
        try {
            Library.update(this, "hw_id", Library.MyDeviceUnique(this));
        } catch (Exception e) {
            Library.log("ssss", "sss");
        }

        navigation = findViewById(R.id.nav_view);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Premium status is refreshed on a tab tap only for non-premium users, throttled
                // to once every 300000 ms: a saved time of 0 refreshes at once; with a refresh at
                // time t, a tap at t plus 4 minutes is skipped and one at t plus 5 minutes
                // refreshes and resets the timestamp.
                if (!App.getInstance().getPremium()) {
                    long lastPremiumTime = preference.getLong("premiumTime");
                    if (lastPremiumTime == 0) {
                        Library.MyPremium(MainActivity.this);
                        preference.saveLong("premiumTime", System.currentTimeMillis());
                    } else if (System.currentTimeMillis() - lastPremiumTime >= 5L * 60L * 1000L) {
                        Library.MyPremium(MainActivity.this);
                        preference.saveLong("premiumTime", System.currentTimeMillis());
                    }
                }
                // The rate dialog is offered only once review info has loaded and the user is both
                // premium and flagged for ads.
                if (successRate && App.getInstance().getPremium() && App.getInstance().getIsAds()) {
                    RateThisApp.showRateDialogIfNeeded(MainActivity.this);
                }
                // Each branch hides the active fragment and shows the target in one transaction
                // and then updates active; returning true marks the item as selected, and an
                // unknown item returns false and leaves the selection as it was.
                if (menuItem.getItemId() == R.id.navigation_encounters) {
                    fm.beginTransaction().hide(active).show(fragment1).commit();
                    active = fragment1;
                    return true;
                } else if (menuItem.getItemId() == R.id.navigation_mess) {
                    fm.beginTransaction().hide(active).show(fragment2).commit();
                    active = fragment2;
                    return true;
                } else if (menuItem.getItemId() == R.id.navigation_profile) {
                    fm.beginTransaction().hide(active).show(fragment3).commit();
                    active = fragment3;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment3.isVisible();
                        }
                    }, 1000);
                    return true;
                }
                return false;
            }
        });

        // After recreation the FragmentManager restores the previously tagged fragments, so they
        // are removed first; otherwise the new instances held in the fields would be added on top
        // of them in the same container.
        for (String tag : new String[]{"1", "2", "3"}) {
            Fragment restored = fm.findFragmentByTag(tag);
            if (restored != null) {
                fm.beginTransaction().remove(restored).commit();
            }
        }
        // Account and chats are added hidden and encounters is added visible, matching the initial
        // value of active; commits on the same manager run in the order they were made.
        fm.beginTransaction().add(R.id.MainMenuFragment, fragment3, "3").hide(fragment3).commit();
        fm.beginTransaction().add(R.id.MainMenuFragment, fragment2, "2").hide(fragment2).commit();
        fm.beginTransaction().add(R.id.MainMenuFragment, fragment1, "1").commit();

        // Starts a new MainActivity on top of this one without finishing this one, then marks the
        // user premium in both the preferences and App and saves and rereads App data.
        imgRestart.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            restartRL.setVisibility(View.GONE);
            Library.MyPremium(MainActivity.this);
            preference.saveBoolean("premium", true);
            App.getInstance().setPremium(true);
            App.getInstance().saveData();
            App.getInstance().readData();
        });

        imgClose.setOnClickListener(view -> restartRL.setVisibility(View.GONE));

        // Asks for POST_NOTIFICATIONS only on Android 13 and later when it is not yet granted; on
        // older versions a tap does nothing.
        btnAllow.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_PERMISSIONS);
                }
            }
        });

        // OR-ing in the underline flag keeps the paint flags the view already has.
        tvLater.setPaintFlags(tvLater.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // "Later" hides the banner and records the time; onResume shows the banner again once two
        // hours have passed.
        tvLater.setOnClickListener(v -> {
            notificationsRL.setVisibility(View.GONE);
            preference.saveLong("remindMeLaterTime", System.currentTimeMillis());
        });

        // With an empty back stack, two presses within 2000 ms close every activity in the task
        // affinity, while a first press shows a toast and records its time. Because
        // backPressedTime starts at 0, the first press always warns. With back stack entries, such
        // as the dark mode dialog, a press pops the top entry instead.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (backPressedTime + 2000 > System.currentTimeMillis()) {
                        finishAffinity();
                    } else {
                        try {
                            Toasty.error(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                        backPressedTime = System.currentTimeMillis();
                    }
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    private long backPressedTime;
    private Toasty backToast;

    /**
     * Adds the dark mode dialog only when none with its tag exists and the darkintro preference is
     * false; it is put on android.R.id.content with a back stack entry so Back removes it through
     * the callback above.
     */
    private void showDialogDarkMode() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogDarkMode myDialogFragment = (DialogDarkMode) fragmentManager.findFragmentByTag("YourDialogDark");
        if (myDialogFragment == null && !preference.getBoolean("darkintro")) {
            // Create a new dialog
            DialogDarkMode dialog = new DialogDarkMode();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.add(android.R.id.content, dialog, "YourDialogDark").addToBackStack(null).commit();
        }
    }


    /**
     * Posts to the main looper so it can be called from any thread before it touches the UI.
     */
    public void ShowNotification(String s, int b) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                QuickHelp.showNotificationMsg(MainActivity.this, s, b);
            }
        });
    }

    /**
     * Same main thread hop as ShowNotification, but shows the in-app notice with the App instance
     * as context.
     */
    public void ShowNotificationMsg(String s, String c) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                QuickHelp.ShowInAppNotify(App.getInstance(), "", s, c);
            }
        });
    }

    /**
     * Shows the restart banner from any thread by posting to the main looper.
     */
    public void ShowNotificationR() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                restartRL.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every step runs on each resume, and any exception is rethrown as a RuntimeException, so
        // a failure here crashes the activity instead of being skipped.
        try {
            appdate();
            Library.UsersBlocked(this);
            Library.appIniDetail(this);
            Library.MyProfile(this);
            Library.LoggedIn(this);
            Get_screen_size();
            validProfile();
            // One-time version report: a stored AppVersion below 33 (0 on a fresh install) sends
            // version 33, sets isVersion and stores 33, so later resumes skip this block; the same
            // constant 33 is compared in appdate.
            if (33 > preference.getInt("AppVersion", 0)) {
                Library.update(this, "version", String.valueOf(33));
                preference.saveBoolean("isVersion", true);
                preference.saveInt("AppVersion", 33);
            }

            // Country name and code are sent only while App has no country stored.
            if (App.getInstance().getCountry().isEmpty()) {
                Library.update(this, "country", Library.getCountryName());
                Library.update(this, "country_code", Library.getCountryCodeLib(this));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Έλεγχος για διαθέσιμη ενημέρωση
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Η ενημέρωση είναι ήδη σε εξέλιξη, ξεκινά τη ροή ενημέρωσης
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 101);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

        // Banner rule on Android 13 and later while permission is missing: show it if Later was
        // never pressed; hide it within 2 hours (7200000 ms) of pressing Later; after that show it
        // and clear the key so later resumes keep showing it. For example, Later at t hides it at
        // t plus 1 hour and shows it at t plus 2 hours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            long lastReminderTime = preference.getLong("remindMeLaterTime");
            if (lastReminderTime == 0) {
                notificationsRL.setVisibility(View.VISIBLE);
            } else if (System.currentTimeMillis() - lastReminderTime >= 2L * 60L * 60L * 1000L) {
                notificationsRL.setVisibility(View.VISIBLE);
                preference.clearByKey("remindMeLaterTime");
            } else {
                notificationsRL.setVisibility(View.GONE);
            }
        } else {
            notificationsRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults can be empty when the request is interrupted, so its length is checked
        // before index 0 is read; an empty array counts as a denial.
        if (requestCode == NOTIFICATION_REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                notificationsRL.setVisibility(View.GONE);
            } else {
                // Permission denied
                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * Shown after a denial, because the system may stop showing the permission prompt and Settings
     * is then the only path to grant it.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to allow notifications to receive real time messages.\nPlease go to the app settings to enable it.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User chose to go to settings, open the app's settings page
                        openAppSettings();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User canceled the dialog
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On Android 8 and later this opens the app's notification settings through the package extra;
     * earlier versions open the app details page through a package URI.
     */
    private void openAppSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }

        // resolveActivity is checked first so launching an intent that no activity handles does
        // not throw; the user gets a toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            notificationSettingsLauncher.launch(intent);
        } else {
            Toasty.error(this, "No activity to handle your request!").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The permission is rechecked directly rather than read from resultCode, since the
        // settings screen reports no grant result.
        if (requestCode == NOTIFICATION_SETTINGS_REQUEST_CODE) {
            // Check if the POST_NOTIFICATIONS permission is now granted
            boolean isPermissionGranted = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
            if (isPermissionGranted) {
                notificationsRL.setVisibility(View.GONE);
            } else {
                // Permission not granted
                Toasty.error(this, "You need to allow notifications to receive real time messages").show();
            }
        }
    }

    /**
     * Asks the update endpoint whether an update is forced; UpdateApp opens only when isForced is
     * true and currVers is above 33, and a malformed response is ignored.
     */
    public void appdate() {
        JSONObject params = new JSONObject();
        try {
            params.put("email", "dddd");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.callApi(MainActivity.this, Apis.API_UPDATE, "validprofile", params, response -> {
            try {
                JSONObject json = new JSONObject(response);
                boolean isForced = json.getBoolean("isForced");
                int currVers = json.getInt("currVers");

                if (isForced && 33 < currVers) {
                    Library.openActivity(MainActivity.this, UpdateApp.class);
                }
            } catch (JSONException e) {
            }
        });
    }

    /**
     * Starts the Play immediate update flow only when an update is available and the immediate
     * type is allowed; lookup failures and send errors are printed without stopping the activity.
     */
    public void UpdateApp() {
        try {
            // Έλεγχος για διαθέσιμη ενημέρωση
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            // Εκκίνηση της διαδικασίας ενημέρωσης
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        this,
                                        101 // έγκυρο requestCode
                                );
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                    });
        } catch (Exception e) {
            // Handle any exceptions that might occur during the update process
            e.printStackTrace();
        }
    }

    /**
     * Stores the default display's pixel size in static fields of Apis, so the values are
     * refreshed on every resume.
     */
    public void Get_screen_size() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Apis.screen_height = displayMetrics.heightPixels;
        Apis.screen_width = displayMetrics.widthPixels;
    }

    /**
     * Checks the account on the server. A dberror of "-1" does nothing. When status and success
     * are both "1", a suspended or banned value of "true" opens SuspendedActivity; otherwise the
     * SDK level is reported. Any other status or success signs the user out. JSON errors are
     * rethrown and crash in the callback.
     */
    public void validProfile() {
        String email = Library.MyAccEmail(this);
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.callApi(MainActivity.this, Apis.API_URL, "validprofile", params, response -> {
            try {
                JSONObject json = new JSONObject(response);
                String dberror = json.getString("dberror");
                if (!dberror.equals("-1")) {
                    String status = json.getString("status");
                    String success = json.getString("success");
                    if (status.equals("1") && success.equals("1")) {
                        String suspended = json.getString("suspended");
                        String banned = json.getString("banned");
                        if (suspended.equals("true") || banned.equals("true")) {
                            Intent intent = new Intent(MainActivity.this, SuspendedActivity.class);
                            intent.putExtra("email", email);
                            intent.putExtra("suspended", suspended);
                            intent.putExtra("banned", banned);
                            // Clearing the task leaves SuspendedActivity as the only screen, so
                            // Back cannot return to this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            finish();
                            startActivity(intent);
                        } else {
                            Library.update(MainActivity.this, "device", String.valueOf(Build.VERSION.SDK_INT));
                        }
                    } else {
                        Library.SignOut(MainActivity.this);
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
