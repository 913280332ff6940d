/*
 * Update screen built on Play in-app updates. On create and on each tap of the update card, it
 * asks for update info and starts an immediate update flow when an update is available and that
 * type is allowed. On resume, and also on a tap, it restarts an immediate update that is already
 * in progress. Back needs two presses within two seconds, then leaves and opens the splash screen
 * again.
 */
package com.telrevel.singles.Main.Activities;

import android.content.IntentSender;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.telrevel.singles.Main.Helpers.CrashExceptionHandler;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

public class UpdateApp extends ActivityBase{


    private CardView btnAppDate;
    private long backPressedTime;
    private Toasty backToast;
    AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides this screen's content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
        setContentView(R.layout.item_update);
        Library.changeStatusBarColor(Library.getActivity(UpdateApp.this));
        appUpdateManager = AppUpdateManagerFactory.create(UpdateApp.this);



        btnAppDate = findViewById(R.id.btnAppDate);

        btnAppDate.setOnClickListener(v -> {
            // A tap runs two asynchronous checks: this one resumes an update already under way,
            // and UpdateApp below starts a new one if one is available.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    try {
                        // 101 is the request code the update flow's result comes back with.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                UpdateApp.this,
                                101);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }

            });
            UpdateApp();
        });


        UpdateApp();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Brings a user who comes back mid-update straight back into the running update flow.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            UpdateApp.this,
                            101);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * Starts the flow only when an update is available and the immediate type is allowed;
     * otherwise nothing happens. Lookup failures reach the failure listener, and the outer catch
     * logs anything thrown while making the request.
     */
    public void UpdateApp() {
        try{
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                this,
                                101);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }).addOnFailureListener(e -> {
                e.printStackTrace();
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Example: a press at 10,000 ms stores that time; a second press at 11,500 ms passes
            // the check and exits, while a press at 12,500 ms shows the toast again and resets the
            // time. backPressedTime starts at 0, so the first press always shows the toast.
            if (backPressedTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
                // super.onBackPressed finishes this screen and then the splash screen opens again,
                // so routing starts over.
                Library.openActivity(UpdateApp.this,SplashActivity.class);
            } else {
                try {
                    Toasty.error(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }

                backPressedTime = System.currentTimeMillis();
            }
        } else {
            // Fragments on the back stack are popped first, one per press, before the double-press
            // rule applies.
            getSupportFragmentManager().popBackStack();
        }
    }

}
