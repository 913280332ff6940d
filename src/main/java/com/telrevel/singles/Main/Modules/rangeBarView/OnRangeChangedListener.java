package com.telrevel.singles.Main.Modules.rangeBarView;

/**
 * Told when a RangeSeekBar's values change and when a thumb is grabbed and let go. In single mode
 * leftValue is the value and rightValue the maximum.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
