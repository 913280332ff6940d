/*
 * Wraps AlertDialog.Builder creation with a custom layout; callers still create or show it.
 * dismiss only acts when the static dialog is non-null.
 */
package com.telrevel.singles.Main.Helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public class DialogUtils {

    static Dialog dialog;
    private static int finalI;
public static AlertDialog.Builder CustomAlertDialog(View layout, Activity act) {
    AlertDialog.Builder builder = new AlertDialog.Builder(act);
    builder.setView(layout);
  return  builder;
}

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
