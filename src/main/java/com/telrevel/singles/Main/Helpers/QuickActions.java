package com.telrevel.singles.Main.Helpers;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.telrevel.singles.Main.Activities.RegisterLogin.ActivityRegister2;
import com.telrevel.singles.Main.Activities.RegisterLogin.FlexPassions;
import com.telrevel.singles.R;

/**
 * Builds and styles the chips of the profile and passion screens: passion chips in a flexbox,
 * the removable chips of the selected strip, the "(n/5)" counter and the basics/lifestyle chips
 * of a profile.
 */
public class QuickActions {

    /**
     * Same job as Libs.LoadUserUI: one passion chip, coloured by whether both users share it.
     */
    public static void LoadUserUI(Context context, FlowLayout gridView, String items, boolean compatibility) {
        Libs.LoadUserUI(context, gridView, items, compatibility);
    }

    /**
     * One basics/lifestyle chip with its icon in front. compatible marks a value both users share.
     */
    public static void LoadUsesPD(Context context, FlowLayout grid, String value, int icon, boolean compatible) {
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Library.convertDpToPixel(3, context);
        params.leftMargin = Library.convertDpToPixel(3, context);
        params.topMargin = Library.convertDpToPixel(3, context);
        params.bottomMargin = Library.convertDpToPixel(3, context);

        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(value);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(Library.convertDpToPixel(10, context), Library.convertDpToPixel(7, context), Library.convertDpToPixel(12, context), Library.convertDpToPixel(7, context));
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        textView.setCompoundDrawablePadding(Library.convertDpToPixel(5, context));

        if (compatible) {
            textView.setBackgroundResource(R.drawable.bg_profile_flow_compatible);
            textView.setTextColor(ContextCompat.getColor(context, R.color.grey_40));
            Library.setDrawableTint(textView, R.color.grey_40);
        } else {
            textView.setBackgroundResource(R.drawable.bg_profile_flow_uncompatible);
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            Library.setDrawableTint(textView, R.color.white);
        }
        grid.addView(textView);
    }

    /**
     * A passion chip for the catalogue flexbox, drawn unselected. The caller adds it and sets its
     * click listener.
     */
    public static TextView txtView(Context context, String name) {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Library.convertDpToPixel(4, context);
        params.setMargins(margin, margin, margin, margin);

        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(Library.convertDpToPixel(12, context), Library.convertDpToPixel(7, context), Library.convertDpToPixel(12, context), Library.convertDpToPixel(7, context));
        flexpasstxtv(context, textView, false);
        return textView;
    }

    /**
     * Draws a passion chip as selected or not.
     */
    public static void flexpasstxtv(Context context, TextView textView, boolean selected) {
        textView.setSelected(selected);
        if (selected) {
            textView.setBackgroundResource(R.drawable.interests_checked);
            textView.setTextColor(ContextCompat.getColor(context, R.color.checked_txt));
        } else {
            textView.setBackgroundResource(R.drawable.interests_unchecked);
            textView.setTextColor(ContextCompat.getColor(context, R.color.pass_unchecked));
        }
    }

    /**
     * Writes the counter as "(n/5)", in checked_txt once the minimum of two is reached and in
     * dimgray below it.
     */
    public static void flexpasscount(Context context, TextView counter, int count) {
        counter.setText("(" + count + "/5)");
        if (count >= 2) {
            counter.setTextColor(ContextCompat.getColor(context, R.color.checked_txt));
        } else {
            counter.setTextColor(ContextCompat.getColor(context, R.color.dimgray));
        }
    }

    /**
     * Adds a chip for a checked passion to the selected strip, with closeIcon at its end. Tapping
     * it removes it from the strip and un-checks the passion on the screen that owns the strip:
     * FlexPassions when fromFlexPassions is true, ActivityRegister2 otherwise. The chip's text is
     * the passion's name, which is how both screens find it again.
     */
    public static void InterestsFB(Context context, FlexboxLayout strip, String name, int closeIcon, boolean fromFlexPassions) {
        TextView chip = txtView(context, name);
        flexpasstxtv(context, chip, true);
        chip.setCompoundDrawablesWithIntrinsicBounds(0, 0, closeIcon, 0);
        chip.setCompoundDrawablePadding(Library.convertDpToPixel(5, context));
        chip.setOnClickListener(v -> {
            strip.removeView(chip);
            if (fromFlexPassions) {
                if (FlexPassions.ma != null) {
                    FlexPassions.ma.UncheckTv(name);
                }
            } else {
                if (ActivityRegister2.ma != null) {
                    ActivityRegister2.ma.UncheckTv(name);
                }
            }
        });
        strip.addView(chip);
    }
}
