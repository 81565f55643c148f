/*
 * Keeps a drag offset, mMoveLen, within half a row of the selected index. onTouchEvent feeds each
 * movement to moveBy, which shifts mCurrentSelected by one row whenever the offset passes half a
 * row. On release, settle animates the offset back to zero and then reports the text. onDraw
 * places each row at its index distance plus the same offset, and sets its size and alpha by how
 * near it is to the centre. A new touch cancels a running settle, which also stops that settle
 * from reporting.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll picker over a list of texts. The selected text is drawn large and dark in the
 * middle, its neighbours smaller and paler the farther they are. Dragging moves the list; when it
 * is let go it settles on the nearest text and the listener gets that text. setData selects the
 * middle entry, so "12" of the hours 0 to 23 and "30" of the minutes 00 to 55.
 */
public class TimerPicker extends View {

    private static final float MAX_TEXT_SIZE_SP = 22;
    private static final float MIN_TEXT_SIZE_SP = 14;
    /** Row height as a multiple of the small text size. */
    private static final float ROW_FACTOR = 2.8f;
    private static final int SELECTED_COLOR = 0xFF333333;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /** Pixels the list is moved down from its rest position. */
    private float mMoveLen;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize;
    private final float mMinTextSize;
    /**
     * At most one settle animation runs at a time, because both ACTION_DOWN and settle cancel the
     * previous one before going on.
     */
    private ValueAnimator mSettleAnimator;
    private onSelectListener mSelectListener;

    public TimerPicker(Context context) {
        this(context, null);
    }

    public TimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(SELECTED_COLOR);
    }

    public void setData(List<String> data) {
        // The caller's list is kept as passed and data must not be null; an empty list gives index
        // 0, which onDraw and onTouchEvent guard by returning early on empty data.
        mDataList = data;
        mCurrentSelected = data.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private float getRowHeight() {
        // Rows are spaced by the small text size alone, so spacing does not change as rows grow
        // toward the centre; 14sp at density 2 is 28px, times 2.8 gives 78.4px.
        return mMinTextSize * ROW_FACTOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float rowHeight = getRowHeight();
        float centerY = getHeight() / 2f;
        // The floor of 1 keeps a zero-height view from dividing by zero in the nearness formula.
        float halfHeight = Math.max(1f, centerY);
        // Covers half the height plus one row, so rows cut off at the edges are still drawn; a
        // 150px centre with 78.4px rows gives 1 + 1 = 2 rows on each side.
        int rows = (int) (centerY / rowHeight) + 1;
        for (int k = -rows; k <= rows; k++) {
            int index = mCurrentSelected + k;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + k * rowHeight + mMoveLen;
            // Falls along a parabola from 1 at the centre to 0 at the top or bottom edge; a row
            // 75px from a 150px centre gives 1 - 0.25 = 0.75, so size 14 + 8 × 0.75 = 20sp and
            // alpha 80 + 175 × 0.75 = 211.
            float nearness = Math.max(0f, 1f - (float) Math.pow((y - centerY) / halfHeight, 2));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * nearness);
            // The colour is set again for each row because the band lines leave the paint grey,
            // and setColor also resets alpha, so setAlpha must follow it.
            mPaint.setColor(SELECTED_COLOR);
            mPaint.setAlpha((int) (80 + 175 * nearness));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // FontMetrics top is negative and bottom is positive, so subtracting their average
            // moves the baseline so the glyphs are centred on y.
            float baseline = y - (metrics.bottom + metrics.top) / 2;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
        }
        // Two grey lines one row apart mark the selection band around the centre.
        mPaint.setColor(Color.LTGRAY);
        mPaint.setAlpha(255);
        float bandTop = centerY - rowHeight / 2;
        canvas.drawLine(0, bandTop, getWidth(), bandTop, mPaint);
        canvas.drawLine(0, bandTop + rowHeight, getWidth(), bandTop + rowHeight, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            // Returning false on the down event means the rest of that gesture is not delivered to
            // this view.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettleAnimator != null) {
                    mSettleAnimator.cancel();
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the distance since the previous event, because mLastY is
                // updated right after.
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also settles, so an interrupted drag still comes back to
                // rest on a row.
                settle();
                break;
        }
        return true;
    }

    /**
     * Moves the list and selects the text nearest the middle; the ends do not move past it.
     */
    private void moveBy(float delta) {
        float rowHeight = getRowHeight();
        mMoveLen += delta;
        // Dragging down past half a row selects the previous entry and takes one row off the
        // offset; with 78.4px rows an offset of 50 becomes index - 1 and -28.4. The loops also
        // cover a jump of several rows in one event.
        while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= rowHeight;
        }
        while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += rowHeight;
        }
        // The clamp matters only at the first or last entry, where the loops cannot move the
        // index; everywhere else the offset is already inside the range.
        mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
        invalidate();
    }

    private void settle() {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        // The index was already chosen by moveBy, so the 150ms animation only slides the drawing
        // back to the row.
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() also fires onAnimationEnd, so this flag, one per animator, keeps a
            // cancelled settle from resetting the offset or reporting a selection.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    mMoveLen = 0;
                    invalidate();
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                    }
                }
            }
        });
        mSettleAnimator.start();
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
