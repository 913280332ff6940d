/*
 * Underlines the spanned text in a fixed color, resolved once in the constructor; updateDrawState
 * applies it to the paint, so text and underline share it.
 */
package com.telrevel.singles.Main.Helpers;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

public class CustomUnderlineSpan extends UnderlineSpan {
    private final int color;

    public CustomUnderlineSpan(Context context, int colorResId) {
        color = ContextCompat.getColor(context, colorResId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        ds.setColor(color);
    }
}
