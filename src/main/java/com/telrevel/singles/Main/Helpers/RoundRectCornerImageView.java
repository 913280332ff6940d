package com.telrevel.singles.Main.Helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with rounded corners: the same view as RoundedImageView, under the name the chat
 * list's layout uses.
 */
public class RoundRectCornerImageView extends RoundedImageView {

    public RoundRectCornerImageView(Context context) {
        super(context);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
