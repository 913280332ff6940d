package com.telrevel.singles.Main.Helpers.TypeWriterTxt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that types a text out one character per delay (setDelay, in ms).
 */
public class TypeWriterView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delay = 50;
    private CharSequence text = "";
    private int index;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            index++;
            setText(text.subSequence(0, index));
            if (index < text.length()) {
                handler.postDelayed(this, delay);
            }
        }
    };

    public TypeWriterView(Context context) {
        super(context);
    }

    public TypeWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelay(int ms) {
        delay = ms;
    }

    /** Every caller types silently (false); the view plays no sound. */
    public void setWithMusic(boolean withMusic) {
    }

    /** Clears the view and types the given text out from its first character. */
    public void animateText(String text) {
        removeAnimation();
        this.text = text;
        index = 0;
        setText("");
        if (text.isEmpty()) return;
        handler.postDelayed(typer, delay);
    }

    /** Stops typing where it is (the text typed so far stays). */
    public void removeAnimation() {
        handler.removeCallbacks(typer);
    }
}
