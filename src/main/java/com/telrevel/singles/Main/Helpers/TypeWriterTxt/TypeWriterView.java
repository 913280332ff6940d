package com.telrevel.singles.Main.Helpers.TypeWriterTxt;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrevel.singles.R;

/**
 * A TextView that types a text out one character per delay (setDelay, in ms). With setWithMusic
 * the typing sound (R.raw.typing) plays until the text is complete or the animation is removed.
 */
public class TypeWriterView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delay = 50;
    private boolean withMusic;
    private MediaPlayer player;
    private CharSequence text = "";
    private int index;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            index++;
            setText(text.subSequence(0, index));
            if (index < text.length()) {
                handler.postDelayed(this, delay);
            } else {
                stopMusic();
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

    public void setWithMusic(boolean withMusic) {
        this.withMusic = withMusic;
    }

    /** Clears the view and types the given text out from its first character. */
    public void animateText(String text) {
        removeAnimation();
        this.text = text;
        index = 0;
        setText("");
        if (text.isEmpty()) return;
        if (withMusic) {
            player = MediaPlayer.create(getContext(), R.raw.typing);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }
        handler.postDelayed(typer, delay);
    }

    /** Stops typing where it is (the text typed so far stays) and stops the sound. */
    public void removeAnimation() {
        handler.removeCallbacks(typer);
        stopMusic();
    }

    private void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
