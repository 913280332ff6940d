/*
 * Gives every RecyclerView item the same pixel spacing on all four sides. The spacing is given
 * directly or read from a dimension resource.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item adds its own margin, so two neighbouring items end up twice the offset apart,
        // while edge items get a single offset.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
