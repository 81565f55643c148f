/*
 * Draws a vertical picker whose rows come from a WheelViewAdapter and turns it by drag, fling or
 * code. The position is currentItem plus scrollingOffset, a pixel shift; doScroll adds pixels,
 * carries whole rows into currentItem and notifies the changing listeners. Drags call doScroll
 * directly, while flings and animated turns run a Scroller whose progress computeScroll feeds into
 * doScroll each frame; scrollMode tells computeScroll whether to settle onto a row or finish when
 * the Scroller stops. The scrollingPerformed flag makes the scrolling listeners hear one start and
 * one finish per turn, and any adapter change resets the scroll state.
 */
package com.valtevia.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.valtevia.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The adapter's item views are drawn in rows of one height with the current
 * item in the middle band, which is framed by two lines while the rows above and below fade out.
 * Dragging or flinging moves the rows; each item that passes into the band becomes the current one
 * and the changing listeners hear of it. When the rows come to rest they settle on a whole item.
 * Tapping a row reports it to the clicking listeners and turns the wheel to it.
 */
public class WheelView extends View {

    /**
     * Rows used to compute the height when the layout does not fix it.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /** Row height in dp when the adapter's first item gives none. */
    private static final int DEFAULT_ITEM_HEIGHT = 40;
    /**
     * Duration in milliseconds of a settle or an animated turn.
     */
    private static final int SCROLL_DURATION = 300;

    /**
     * NONE means no Scroller drives the rows; when a FLING ends, the wheel settles onto a row, and
     * when a SETTLE ends, scrolling is finished.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SETTLE = 2;

    private static final int SHADE_COLOR = 0xEEFFFFFF;
    private static final int LINE_COLOR = 0xFFD0D0D0;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    /**
     * 0 means not yet measured; getItemHeight fills it lazily, and resetForNewData clears it.
     */
    private int itemHeight;
    /** Pixels the rows are moved down from their rest position; below one row height. */
    private int scrollingOffset;
    /**
     * True between the start and finish notifications, so each is sent only once per turn.
     */
    private boolean scrollingPerformed;
    private int scrollMode = MODE_NONE;
    /**
     * Scroller positions count from 0 at each start, so each frame's delta is taken against this
     * value, which is reset to 0 whenever a fling or turn begins.
     */
    private int lastScrollerY;

    /**
     * Where the finger went down; the touch slop is measured from it.
     */
    private float downY;
    /**
     * The y already applied to the rows; moves are applied relative to it.
     */
    private float lastTouchY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** Reused for every row drawn, since each row is drawn as soon as it is bound. */
    private View itemConvertView;
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShade;
    private final GradientDrawable bottomShade;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * An adapter calls this when its items change, and the wheel then drops its cached sizes and
     * scroll state.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetForNewData();
        }

        @Override
        public void onInvalidated() {
            resetForNewData();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(LINE_COLOR);
        // At least one pixel wide, one dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        topShade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{SHADE_COLOR, 0x00FFFFFF});
        bottomShade = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{SHADE_COLOR, 0x00FFFFFF});
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Shows the given items. The current index is kept, moved back onto the last item if the new
     * data is shorter; the listeners are not told of that move.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregistering the old adapter stops its later changes from resetting this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        resetForNewData();
    }

    /**
     * Stops any running turn and sends the finish notice if one was pending. It also forgets the
     * cached row height and convert view, which may not suit the new items, and clamps the index:
     * with currentItem 30 and a new count of 28 it becomes 27, and with a count of 0 it becomes 0.
     */
    private void resetForNewData() {
        scroller.forceFinished(true);
        scrollMode = MODE_NONE;
        finishScrolling();
        scrollingOffset = 0;
        itemHeight = 0;
        itemConvertView = null;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item at index current. On a cyclic wheel any index is taken modulo the count;
     * otherwise an index outside the items is ignored. Animated, the wheel turns to it and the
     * changing listeners hear of every item passed; otherwise they hear of the jump once.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // With count 12, index −1 becomes 11 and index 13 becomes 1.
            index = wrap(index, count);
        }
        if (animated) {
            int steps = index - currentItem;
            if (cyclic) {
                // On a cyclic wheel the shorter way round is taken: with count 24, going from 22
                // to 1 gives steps −21, the other way gives 3, so the wheel turns forward 3 rows.
                int other = steps > 0 ? steps - count : steps + count;
                if (Math.abs(other) < Math.abs(steps)) {
                    steps = other;
                }
            }
            // A higher index moves the rows up, which means negative pixels, and the current
            // offset is taken off so the turn ends on a whole row. With rows of 40, steps 2 and
            // offset 10, the distance is −90.
            int distance = -steps * getItemHeight() - scrollingOffset;
            if (distance == 0) {
                return;
            }
            scroller.forceFinished(true);
            // The start notice goes out here; computeScroll sends the finish when the SETTLE turn
            // ends.
            startScrolling();
            turnBy(distance, MODE_SETTLE);
        } else {
            scroller.forceFinished(true);
            scrollMode = MODE_NONE;
            finishScrolling();
            // A jump drops any partial shift so the new item sits squarely in the band.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            if (old != index) {
                notifyChangingListeners(old, index);
            }
            invalidate();
        }
    }

    /**
     * How many rows the wheel is high when its height is not fixed by the layout.
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    /**
     * A cyclic wheel goes on from the last item to the first, and back.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // A copy is iterated so a listener can add listeners during the callback without breaking
        // the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        // Runs even when no scroll was in progress, so callers can rely on it to request a redraw.
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the sign of the dividend, so −1 % 5 is −1, which the line below turns
        // into 4.
        int rest = index % count;
        return rest < 0 ? rest + count : rest;
    }

    /**
     * The height of one row: the measured height of the adapter's first item.
     */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            // The first item, made with no convert view, is measured unconstrained to get its
            // natural height.
            View item = viewAdapter.getItem(0, null, null);
            if (item != null) {
                prepareItem(item);
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
        }
        if (itemHeight <= 0) {
            // Also used while the adapter is empty and cached until the next reset: 40 dp is 80 px
            // at a density of 2.
            itemHeight = (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    /**
     * An item view made without a parent has no layout params, which a TextView needs once it
     * has been laid out and its text changes.
     */
    private static void prepareItem(View item) {
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // Width is only worked out when the layout does not fix it, from the widest of at most
            // the first 100 items, reusing one view as the convert view.
            int count = Math.min(getItemsCount(), 100);
            View item = null;
            for (int i = 0; i < count; i++) {
                item = viewAdapter.getItem(i, item, null);
                if (item != null) {
                    prepareItem(item);
                    item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    width = Math.max(width, item.getMeasuredWidth());
                }
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        // Five rows of 80 px with no padding ask for 400 px; resolveSize then applies the parent's
        // limits.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int rowHeight = getItemHeight();
        // Centers one row in the content: with 400 px of content and rows of 80, the band starts
        // at 160.
        int bandTop = top + (bottom - top - rowHeight) / 2;
        int count = getItemsCount();
        if (count > 0 && right > left) {
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            // Covers half the height in rows on each side, plus two spare rows for the shift and
            // the edges: 400 / 160 + 2 = 4, so k runs from −4 to 4.
            int rows = (bottom - top) / (2 * rowHeight) + 2;
            for (int k = -rows; k <= rows; k++) {
                int index = currentItem + k;
                if (cyclic) {
                    index = wrap(index, count);
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View item = viewAdapter.getItem(index, itemConvertView, null);
                if (item == null) {
                    continue;
                }
                prepareItem(item);
                // Each row is drawn before the next is bound, so one reused view is enough.
                itemConvertView = item;
                // Measuring at exactly the row size gives every row the band's height, whatever
                // the item's own size.
                item.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                item.layout(0, 0, right - left, rowHeight);
                canvas.save();
                // Row k sits k rows from the band, moved by the current pixel shift.
                canvas.translate(left, bandTop + k * rowHeight + scrollingOffset);
                item.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        // The shades and lines are drawn after the clip is restored, over the rows, fading the
        // outer rows and framing the band.
        topShade.setBounds(left, top, right, bandTop);
        topShade.draw(canvas);
        bottomShade.setBounds(left, bandTop + rowHeight, right, bottom);
        bottomShade.draw(canvas);
        canvas.drawLine(left, bandTop, right, bandTop, linePaint);
        canvas.drawLine(left, bandTop + rowHeight, right, bandTop + rowHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views when the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running turn and takes the rows over where they are.
                dragging = !scroller.isFinished();
                // Because dragging is set when a turn was running, the next move scrolls at once
                // without the slop check, and lifting the finger then settles the rows instead of
                // counting as a tap.
                scroller.forceFinished(true);
                scrollMode = MODE_NONE;
                downY = event.getY();
                lastTouchY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    // lastTouchY is reset at the slop crossing, so the slop distance is not
                    // applied as a jump.
                    lastTouchY = y;
                }
                if (dragging) {
                    startScrolling();
                    int delta = (int) (y - lastTouchY);
                    if (delta != 0) {
                        // The cast drops fractions, and lastTouchY moves only by the whole pixels
                        // applied, so the fractions carry into the next move.
                        lastTouchY += delta;
                        doScroll(delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, capped at the platform's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        settle();
                    }
                } else {
                    // A touch that never passed the slop counts as a tap on the row under the
                    // finger.
                    onTap(event.getY());
                    performClick();
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag still settles onto a whole row.
                    settle();
                }
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void onTap(float y) {
        int rowHeight = getItemHeight();
        int bandTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - rowHeight) / 2;
        // Rows from the band to the finger, rounded down so rows above the band are negative: with
        // the band at 160, rows of 80, no shift and y 50, floor(−110/80) is −2.
        int rows = (int) Math.floor((y - bandTop - scrollingOffset) / rowHeight);
        int index = currentItem + rows;
        int count = getItemsCount();
        if (cyclic) {
            index = wrap(index, count);
        } else if (index < 0 || index >= count) {
            return;
        }
        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
            listener.onItemClicked(this, index);
        }
        // A tap on the band itself is only reported and does not turn the wheel.
        if (rows != 0) {
            setCurrentItem(index, true);
        }
    }

    /**
     * Moves the rows by delta pixels and makes current the item that the band then holds. A wheel
     * that is not cyclic stops at its first and last items. Returns whether it hit such an end.
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            scrollingOffset = 0;
            return true;
        }
        int rowHeight = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so the rest keeps the offset's sign: with rows
        // of 40, an offset of 30 and a delta of 25, the total is 55, which gives 1 step, position
        // currentItem−1 and rest 15.
        int steps = scrollingOffset / rowHeight;
        int position = currentItem - steps;
        int rest = scrollingOffset - steps * rowHeight;
        boolean atEnd = false;
        if (cyclic) {
            position = wrap(position, count);
        } else if (position < 0 || (position == 0 && rest > 0)) {
            position = 0;
            rest = 0;
            atEnd = true;
        } else if (position >= count || (position == count - 1 && rest < 0)) {
            position = count - 1;
            rest = 0;
            atEnd = true;
        }
        scrollingOffset = rest;
        if (position != currentItem) {
            int old = currentItem;
            currentItem = position;
            // Listeners hear once per call with the final index, even when one large delta passes
            // several rows.
            notifyChangingListeners(old, position);
        }
        invalidate();
        return atEnd;
    }

    private void fling(int velocity) {
        lastScrollerY = 0;
        scrollMode = MODE_FLING;
        // Starting at 0 with huge bounds means only doScroll's own ends stop the fling.
        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        invalidate();
    }

    /**
     * Turns the rows onto the nearest whole item.
     */
    private void settle() {
        int rowHeight = getItemHeight();
        int target = 0;
        int count = getItemsCount();
        // More than half a row of shift rounds to the neighbouring row, unless a wheel that is not
        // cyclic is at that end. With rows of 40 and an offset of 25, the target is 40, the
        // distance is 15, and doScroll then moves to the item above.
        if (scrollingOffset > rowHeight / 2 && (cyclic || currentItem > 0)) {
            target = rowHeight;
        } else if (scrollingOffset < -rowHeight / 2 && (cyclic || currentItem < count - 1)) {
            target = -rowHeight;
        }
        int distance = target - scrollingOffset;
        if (distance == 0) {
            // Already on a whole row, so there is no animation and the finish notice goes out at
            // once.
            scrollMode = MODE_NONE;
            finishScrolling();
        } else {
            turnBy(distance, MODE_SETTLE);
        }
    }

    private void turnBy(int distance, int mode) {
        lastScrollerY = 0;
        scrollMode = mode;
        // The Scroller starts from 0, which is why lastScrollerY was reset just above.
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Without this guard, a finished Scroller would settle or finish again on every redraw.
        if (scrollMode == MODE_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            boolean atEnd = delta != 0 && doScroll(delta);
            // A fling that reaches an end is stopped, so the next frame sees the Scroller finished
            // and settles.
            if (atEnd && scrollMode == MODE_FLING) {
                scroller.forceFinished(true);
            }
            invalidate();
        } else {
            int mode = scrollMode;
            scrollMode = MODE_NONE;
            // A fling ends with a settle onto a row, and only the end of that settle sends the
            // finish notice.
            if (mode == MODE_FLING) {
                settle();
            } else {
                finishScrolling();
            }
        }
    }
}
