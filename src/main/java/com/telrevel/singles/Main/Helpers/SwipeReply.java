package com.telrevel.singles.Main.Helpers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.R;

/**
 * Swipe a chat message to the right to reply to it. The message follows the finger for a quarter
 * of its width, with the reply icon showing behind it; let go past that point and the listener
 * gets the message's adapter position while the message springs back into place.
 */
public class SwipeReply extends SwipeReplyLR {

    public interface SwipeReplyListener {
        void onSwipeReply(int position);
    }

    private boolean swipeEnabled = true;

    public SwipeReply(Context context, SwipeReplyListener listener) {
        super((position, direction) -> listener.onSwipeReply(position), null, ContextCompat.getDrawable(context, R.drawable.ic_chat_reply));
    }

    /**
     * While off, messages cannot be swiped.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, swipeEnabled ? ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }
}
