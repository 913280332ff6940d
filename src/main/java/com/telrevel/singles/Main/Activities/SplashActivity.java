/*
 * Shows a pulsing splash screen, then after a four-second wait sends the user to the login welcome
 * screen, the main screen or the suspension screen. On every resume, auth reads the saved login
 * flag and fb_id. When both are set, it sends a profile-validity request, starts several Library
 * loads and schedules the delayed move to the dashboard. The validity callback and the navigation
 * thread share bannedAct and movedOn under a lock on the activity, so whichever runs second sees
 * what the first did. Pausing interrupts the pending navigation thread.
 */
package com.telrevel.singles.Main.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.Pulse;
import com.telrevel.singles.Main.Activities.RegisterLogin.WelcomeLogin;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.CrashExceptionHandler;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends ActivityBase {

    private ProgressBar progressBar;
    private ImageView pickimage;
    private TextView nameHi;
    private Pulse doubleBounce;
    SharedPreference preference;
    /**
     * Set by the validity callback when the account is suspended, banned or fails the status
     * check; the navigation thread reads it after its sleep, and volatile makes writes from other
     * threads visible to it.
     */
    private volatile boolean bannedAct=false;
    /**
     * Set just before the main screen opens; once true, the validity callback no longer opens the
     * suspension screen.
     */
    private volatile boolean movedOn=false;
    /**
     * Holds only the latest navigation thread, since each goToWelcome or goToDashboard call
     * replaces it, so onPause interrupts only that one.
     */
    private Thread navThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the content is laid out behind the status and navigation
        // bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
        setContentView(R.layout.activity_splash);

        Library.changeStatusBarColor(Library.getActivity(SplashActivity.this));
        preference=new SharedPreference(this);

        progressBar=findViewById(R.id.progressBar);
        nameHi=findViewById(R.id.nameHi);
        pickimage=findViewById(R.id.pickimage);

        // The spinner is drawn in a 100 by 100 pixel box with palette color 7; onResume starts it
        // and onStop stops it.
        doubleBounce = new Pulse();
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        progressBar.setIndeterminateDrawable(doubleBounce);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An interrupt during the four-second sleep raises InterruptedException, so that
        // navigation is skipped; the next onResume schedules a new one through auth.
        if(navThread!=null) navThread.interrupt();
    }

    @Override
    public void onStop() {
        super.onStop();
        doubleBounce.stop();

    }


    @Override
    protected void onResume() {
        super.onResume();

        doubleBounce.start();
        // Runs on every resume. Each return to this screen starts another profile request and
        // restarts the delayed navigation.
        auth();
        Get_screen_size();
    }

    /**
     * The validity request goes out before the four-second timer starts, so a suspension or ban is
     * only caught ahead of the dashboard if the reply arrives within that window.
     */
    public void auth(){
        if((preference.getBoolean("isLogin")) && !(preference.getMyString("fb_id").isEmpty())){


            validProfile();
            Library.MyProfile(SplashActivity.this);
            Library.appIniDetail(SplashActivity.this);
            Library.UsersBlocked(SplashActivity.this);
            goToDashboard();
        }
        else {
            goToWelcome();
        }
    }


    /**
     * Stores the display size in pixels into static Apis fields, where other screens can read it.
     */
    public void Get_screen_size(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Apis.screen_height = displayMetrics.heightPixels;
        Apis.screen_width =  displayMetrics.widthPixels;
    }

    private void goToWelcome() {
        navThread = new Thread(){
            @Override
            public void run() {
                try {
                    // The four seconds are the splash duration; opening the next screen and
                    // finishing run on this background thread once the sleep ends.
                    sleep(4000);
                    Library.openActivity(SplashActivity.this, WelcomeLogin.class);
                    finish();
                    // Thread.run with no Runnable given does nothing here.
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        navThread.start();
    }

    private void goToDashboard(){
        navThread = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(4000);

                    // Locks on the activity, like the callback in validProfile, so checking
                    // bannedAct and setting movedOn happen as one step against it.
                    synchronized (SplashActivity.this) {
                    if(!bannedAct)
                    {
                        movedOn=true;
                        Library.openActivity(SplashActivity.this, MainActivity.class);
                        finish();
                    }
                    }
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        navThread.start();
    }



    /**
     * Posts the account email under "email" to validprofile. A dberror of "-1" ends the check with
     * no action. Status and success both "1" leads to the suspended and banned flags; any other
     * pair signs the user out.
     */
    public void validProfile(){
        String email = Library.MyAccEmail(SplashActivity.this);
        JSONObject itemObject = new JSONObject();

        try {
            itemObject.put("email",email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(this, Apis.API_URL, "validprofile", itemObject, response -> {
            try {

                JSONObject obj = new JSONObject(response);
                String dbError = obj.getString("dberror");

                if (!dbError.equals("-1")) {
                    String status = obj.getString("status");
                    String sCode = obj.getString("success");

                    if (status.equals("1") && sCode.equals("1")) {
                        String suspended = obj.getString("suspended");
                        String banned = obj.getString("banned");

                       // Example: suspended "false" and banned "true" sets bannedAct; if the
                       // dashboard has not opened yet, the suspension screen opens with the email
                       // and both flags, and the cleared task stops back from returning here.
                       if(suspended.equals("true") || banned.equals("true")){
                           synchronized (SplashActivity.this) {
                           bannedAct=true;

                           if(!movedOn){
                               Intent intent = new Intent(SplashActivity.this,SuspendedActivity.class);
                               intent.putExtra("email",email);
                               intent.putExtra("suspended",suspended);
                               intent.putExtra("banned",banned);
                               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                               finish();
                               startActivity(intent);
                           }
                           }


                       }
                        }
                    else {
                       // Setting bannedAct after sign-out stops the pending dashboard move if it
                       // has not fired yet.
                       Library.SignOut(SplashActivity.this);
                       bannedAct=true;

                    }

                }
            } catch (JSONException e) {
                // A missing key or non-JSON body is rethrown, and ApiRequests.callApi catches and
                // logs it, so the check is skipped and the dashboard opens after the delay.
                throw new RuntimeException(e);
            }
        });
    }






}
