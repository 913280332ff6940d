package com.telrevel.singles.Main.Helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.telrevel.singles.R;

import java.util.concurrent.TimeUnit;

/**
 * Asks for a rating once the app has been opened often enough and installed long enough. The
 * launch count, the first-launch time and the "stop asking" flag are kept in their own
 * SharedPreferences file, so they survive restarts and sign-outs.
 */
public class RateThisApp {

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_STOP = "rta_opt_out";

    private static Config config = new Config(7, 10);
    private static Callback callback;

    /**
     * The two thresholds: days since the first launch, and number of launches.
     */
    public static class Config {
        final int criteriaInstallDays;
        final int criteriaLaunchTimes;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }
    }

    /**
     * The dialog's three answers. Cancel also covers closing the dialog with back.
     */
    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /**
     * Counts one launch. The first call also records the install date.
     */
    public static void onCreate(Context context) {
        SharedPreferences pref = prefs(context);
        SharedPreferences.Editor editor = pref.edit();
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * True when the dialog has not been stopped and both thresholds of the config are reached.
     */
    private static boolean shouldShowRateDialog(Context context) {
        SharedPreferences pref = prefs(context);
        if (pref.getBoolean(KEY_STOP, false)) {
            return false;
        }
        long installDate = pref.getLong(KEY_INSTALL_DATE, 0);
        if (installDate == 0) {
            return false;
        }
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installDate);
        return pref.getInt(KEY_LAUNCH_TIMES, 0) >= config.criteriaLaunchTimes
                && days >= config.criteriaInstallDays;
    }

    /**
     * Shows the dialog when shouldShowRateDialog allows it; returns whether it was shown.
     */
    public static boolean showRateDialogIfNeeded(Activity activity) {
        if (activity.isFinishing() || !shouldShowRateDialog(activity)) {
            return false;
        }
        showRateDialog(activity);
        return true;
    }

    /**
     * Never ask again.
     */
    public static void stopRateDialog(Context context) {
        prefs(context).edit().putBoolean(KEY_STOP, true).apply();
    }

    private static void showRateDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_rate_app, null);
        AlertDialog dialog = DialogUtils.CustomAlertDialog(view, activity).create();
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onCancelClicked();
            }
        });
        view.findViewById(R.id.tvPositive).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onYesClicked();
            }
        });
        view.findViewById(R.id.tvNegative).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onNoClicked();
            }
        });
        view.findViewById(R.id.neutral).setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
