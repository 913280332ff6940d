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
 * Swipe a chat-list row left or right. The row follows the finger for a quarter of its width,
 * showing the archive icon (left swipe) or the delete icon (right swipe) behind it; let go past
 * that point and the actions get the row's adapter position with "left" or "right". The row
 * springs back first, so a caller that asks before acting still shows it; one that removes it
 * then animates the removal.
 */
public class SwipeReplyLR extends ItemTouchHelper.Callback {

    private final SwipeControllActions actions;
    private final Drawable leftIcon;
    private final Drawable rightIcon;

    public SwipeReplyLR(Context context, SwipeControllActions actions) {
        this(actions, ContextCompat.getDrawable(context, R.drawable.ic_archive), ContextCompat.getDrawable(context, R.drawable.ic_delete));
    }

    /**
     * A null icon leaves its side empty.
     */
    protected SwipeReplyLR(SwipeControllActions actions, Drawable leftIcon, Drawable rightIcon) {
        this.actions = actions;
        this.leftIcon = mutable(leftIcon);
        this.rightIcon = mutable(rightIcon);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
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
        adapter.notifyItemChanged(position);
        actions.showReplyUi(position, direction == ItemTouchHelper.LEFT ? "left" : "right");
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        float limit = itemView.getWidth() / 4f;
        float shift = Math.max(-limit, Math.min(dX, limit));
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && shift != 0) {
            Drawable icon = shift < 0 ? leftIcon : rightIcon;
            if (icon != null) {
                int size = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : itemView.getHeight() / 2;
                int top = itemView.getTop() + (itemView.getHeight() - size) / 2;
                int left = shift > 0
                        ? itemView.getLeft() + (int) ((shift - size) / 2)
                        : itemView.getRight() + (int) ((shift - size) / 2);
                icon.setBounds(left, top, left + size, top + size);
                icon.setAlpha((int) (255 * Math.abs(shift) / limit));
                icon.draw(c);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, shift, dY, actionState, isCurrentlyActive);
    }

    /**
     * The icons' alpha is changed while drawing, so each gets its own state.
     */
    private static Drawable mutable(Drawable drawable) {
        return drawable == null ? null : drawable.mutate();
    }
}
