package com.telrevel.singles.Main.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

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
public class SwipeReply extends ItemTouchHelper.Callback {

    public interface SwipeReplyListener {
        void onSwipeReply(int position);
    }

    private final SwipeReplyListener listener;
    private final Drawable replyIcon;
    private boolean swipeEnabled = true;

    public SwipeReply(Context context, SwipeReplyListener listener) {
        this.listener = listener;
        this.replyIcon = mutable(ContextCompat.getDrawable(context, R.drawable.ic_chat_reply));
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

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return 0.25f;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        // Rebinding the row brings the swiped message back.
        adapter.notifyItemChanged(position);
        listener.onSwipeReply(position);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        float limit = itemView.getWidth() / 4f;
        float shift = Math.min(dX, limit);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && shift > 0 && replyIcon != null) {
            int size = replyIcon.getIntrinsicWidth() > 0 ? replyIcon.getIntrinsicWidth() : itemView.getHeight() / 2;
            int left = itemView.getLeft() + (int) ((shift - size) / 2);
            int top = itemView.getTop() + (itemView.getHeight() - size) / 2;
            replyIcon.setBounds(left, top, left + size, top + size);
            replyIcon.setAlpha((int) (255 * shift / limit));
            replyIcon.draw(c);
        }
        super.onChildDraw(c, recyclerView, viewHolder, shift, dY, actionState, isCurrentlyActive);
    }

    /**
     * The icon's alpha is changed while drawing, so it gets its own state.
     */
    private static Drawable mutable(Drawable drawable) {
        return drawable == null ? null : drawable.mutate();
    }
}
