/*
 * Turns an uncaught exception into a CrashActivity screen. The printed stack trace is passed as a
 * one-entry HashMap extra, and the crashed process is ended afterwards.
 */
package com.telrevel.singles.Main.Helpers;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.telrevel.singles.Main.Activities.CrashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * Installed with Thread.setDefaultUncaughtExceptionHandler. On an uncaught exception it starts
 * CrashActivity with the stack trace under "cause_of_error" in the "ErrorMessage" map, then ends
 * the process.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public CrashExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));

        HashMap<String, String> errorMap = new HashMap<>();
        errorMap.put("cause_of_error", stackTrace.toString());

        Intent intent = new Intent(activity, CrashActivity.class);
        intent.putExtra("ErrorMessage", errorMap);
        // CLEAR_TASK works only together with NEW_TASK. With both set, the task's existing
        // activities are dropped before CrashActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

        // killProcess ends this process, so System.exit is a fallback that runs only if execution
        // somehow continues.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
