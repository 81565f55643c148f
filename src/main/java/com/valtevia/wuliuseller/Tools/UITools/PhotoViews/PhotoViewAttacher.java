/*
 * Keeps two matrices for an ImageView drawn with a matrix: a base one that fits the drawable into
 * the padded view, and a supplementary one that every gesture edits. Their product is pushed to
 * the view after each change through applyMatrix, which first runs checkBounds. Touches enter at
 * onTouch, which feeds both a ScaleDragDetector (pinch, drag, fling) and a platform tap detector
 * (single and double taps); the detector calls back into onScale, onDrag and onFling here. A fling
 * runs as a FlingRunnable posted on the view, one at a time, stopped by a new touch, a double-tap
 * zoom or update. update has to run whenever the drawable or the view size changes, since only it
 * rebuilds the base matrix.
 */
package com.valtevia.wuliuseller.Tools.UITools.PhotoViews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.valtevia.wuliuseller.Tools.UITools.PhotoViews.Gestures.GestureDetector;
import com.valtevia.wuliuseller.Tools.UITools.PhotoViews.Gestures.OnGestureListener;

/**
 * Zoom and pan for an ImageView with scale type MATRIX. The picture is fitted and centred in the
 * view (base matrix); pinching, double taps, drags and flings change a second matrix on top of it,
 * kept so that the picture never leaves a gap it could fill. While the picture is at an edge, a
 * drag towards that edge is left to the parent, so a ViewPager can turn the page. Single taps go
 * to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    /**
     * Scales of the supplementary matrix alone, so 1 is the fitted picture; MAX_SCALE only stops
     * further pinching once reached, so a last step can overshoot it, e.g. 3.9 times a factor of
     * 1.2 gives 4.68.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    /**
     * Which horizontal edges of the picture touch the view after the last checkBounds; onDrag
     * reads it to decide when the parent may take the drag over.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView mImageView;
    /**
     * mBaseMatrix holds the fit, mSuppMatrix the user's zoom and pan, and mDrawMatrix is scratch
     * space reused by getDrawMatrix for their product.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so a rect it returns is overwritten by the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mTapDetector;
    private OnViewTapListener mViewTapListener;
    private FlingRunnable mCurrentFlingRunnable;
    /**
     * Starts at EDGE_BOTH, so until checkBounds has run with a drawable, any drag is released to
     * the parent.
     */
    private int mScrollEdge = EDGE_BOTH;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        Context context = imageView.getContext();
        // Replaces any touch listener the view had; setting another one afterwards would cut this
        // class off from all gestures.
        imageView.setOnTouchListener(this);
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(context,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Fires only once the double-tap timeout has passed without a second tap,
                        // so a double tap never also counts as a single tap.
                        if (mViewTapListener != null) {
                            mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Zooms in on the tapped point, or back out to the fitted picture.
                        if (getScale() < MID_SCALE) {
                            // At scale 1, a double tap at (100, 200) doubles the picture around
                            // that point, which stays under the finger unless checkBounds then
                            // shifts the picture back over a gap.
                            setScale(MID_SCALE, e.getX(), e.getY());
                        } else {
                            setScale(MIN_SCALE, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
                        }
                        return true;
                    }
                });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * Fits the current picture in the view again and drops any zoom; called when the picture or
     * the view size changes.
     */
    public void update() {
        // A running fling would keep translating the reset matrix, so it is stopped first.
        cancelFling();
        // Both matrices are reset even when no fit can be computed, as before layout when the view
        // is 0 wide; the base matrix then stays identity, so the picture is drawn at its intrinsic
        // size, placed by checkBounds, until the next update.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio: a 1000x500 picture in a 500x800 area is scaled by 0.5
            // to 500x250 and moved down by (800 - 250) / 2 = 275.
            mBaseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    void cancelFling() {
        if (mCurrentFlingRunnable != null) {
            mCurrentFlingRunnable.cancel();
            mCurrentFlingRunnable = null;
        }
    }

    /**
     * Width inside the padding, zero before layout.
     */
    private int getImageViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * The fit is applied first and the user's transform after it, so pinch focus points and drag
     * deltas act in view pixels.
     */
    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Where the picture is drawn in the view under the current matrices, or null without one.
     */
    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The picture's own bounds mapped through both matrices give its rect on screen, in view
        // coordinates.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Length of the first column of the supplementary matrix, which for a plain scale is just
     * MSCALE_X; the base fit is left out, so 1 means fitted.
     */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    /**
     * Scales by target over current around the focus point: going from 3 back to 1 applies a
     * factor of 1/3.
     */
    private void setScale(float scale, float focusX, float focusY) {
        cancelFling();
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * checkBounds edits mSuppMatrix, so it has to run before the draw matrix is built, or the view
     * would draw the picture before the correction.
     */
    private void applyMatrix() {
        checkBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Centres a picture smaller than the view and pulls a larger one back over any gap at its
     * edges; notes which horizontal edges it then touches.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        float deltaX = 0;
        float deltaY = 0;
        // A picture shorter than the view is centred: height 300 in 800 with top 100 gives deltaY
        // = 250 - 100 = 150; a taller one with a gap above its top or below its bottom is pulled
        // back by that gap.
        if (rect.height() <= viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        // Horizontally the same, and mScrollEdge is set as well; the >= and <= tests count a
        // picture flush with an edge as at that edge, and EDGE_NONE means it overhangs on both
        // sides.
        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            mScrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        // Both corrections go into the supplementary matrix, so the caller must rebuild the draw
        // matrix afterwards, as applyMatrix does.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable the touch is not consumed, so the view and its parent handle it as
        // usual.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Claims the gesture from the parent at once; onDrag hands it back only when
                    // the picture is at the edge the finger drags towards.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A finger down stops a running fling, so the picture halts under the finger.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A picture pinched smaller than fitted goes back to the fitted size.
                if (getScale() < MIN_SCALE) {
                    setScale(MIN_SCALE, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
                }
                break;
        }
        // On ACTION_UP the snap-back above runs before the detector may start a fling, so a fling
        // starts from the corrected position.
        mScaleDragDetector.onTouchEvent(ev);
        mTapDetector.onTouchEvent(ev);
        // Always consuming the event means the view's own click and long-click handling never sees
        // touches while a drawable is shown.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // During a pinch the finger movement is already carried by onScale's focus point, so drags
        // are ignored.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        mSuppMatrix.postTranslate(dx, dy);
        applyMatrix();
        ViewParent parent = mImageView.getParent();
        // With EDGE_LEFT, a drag of dx = +5 (finger moving right) lets the parent intercept, so a
        // pager can go back a page; a move of less than 1 pixel in that direction does not.
        if (parent != null && (mScrollEdge == EDGE_BOTH
                || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                || (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        cancelFling();
        // A fresh runnable with its own scroller per fling; cancelFling has stopped the previous
        // one, so two flings never move the matrix together.
        mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
        mCurrentFlingRunnable.fling((int) velocityX, (int) velocityY);
        // The first step runs from the view's message queue; each later one reposts itself with
        // postOnAnimation.
        mImageView.post(mCurrentFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Past MAX_SCALE only shrinking is allowed; MIN_SCALE is not enforced here, so a pinch can
        // go below 1 until onTouch snaps it back on release.
        if (getScale() < MAX_SCALE || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            applyMatrix();
        }
    }

    public interface OnViewTapListener {
        /**
         * @param x where the tap was, in pixels from the view's left
         * @param y where the tap was, in pixels from the view's top
         */
        void onViewTap(View view, float x, float y);
    }

    /**
     * Moves the zoomed picture on after a fling until it stops or reaches its edges.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller;
        /**
         * Last scroller position already applied to the matrix; run moves the picture by the
         * difference from it.
         */
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancel() {
            mScroller.forceFinished(true);
        }

        /**
         * The velocities are those of the finger; the scroller runs over the position of the view
         * window on the picture, which moves the other way.
         */
        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = getImageViewWidth();
            int viewHeight = getImageViewHeight();
            // The start is how far the view's left edge lies inside the picture: a picture at left
            // -300 gives startX 300.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // An axis on which the picture fits keeps min equal to max, so the fling cannot move
            // it along that axis.
            int minX = startX, maxX = startX, minY = startY, maxY = startY;
            if (rect.width() > viewWidth) {
                minX = 0;
                // A picture 1500 wide in a 1000-wide view can scroll from 0 to 500.
                maxX = Math.round(rect.width() - viewWidth);
            }
            if (rect.height() > viewHeight) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            }
            mCurrentX = startX;
            mCurrentY = startY;
            // With no room on either axis no fling starts, and run returns at once, as a new
            // scroller reports itself finished.
            if (minX != maxX || minY != maxY) {
                // An over-fling distance of zero makes the scroller stop exactly at the picture's
                // edges.
                mScroller.fling(startX, startY, -velocityX, -velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // Returning without reposting ends the loop, whether the fling finished or was
            // cancelled.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                return;
            }
            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            // The picture moves opposite to the scroller: from 300 to 320 it shifts left by 20.
            mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
            applyMatrix();
            mCurrentX = newX;
            mCurrentY = newY;
            mImageView.postOnAnimation(this);
        }
    }

    /**
     * The Gestures.GestureDetector of this attacher: pinch scaling through a ScaleGestureDetector,
     * and one-finger drags (once past the touch slop) and flings tracked here, all handed to the
     * OnGestureListener.
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private boolean mIsDragging;
        private float mLastX;
        private float mLastY;
        /**
         * -1 means no finger is tracked; findPointerIndex then gives -1 and activeIndex falls back
         * to index 0.
         */
        private int mActivePointerId = -1;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float factor = detector.getScaleFactor();
                            // A NaN or infinite factor never reaches the matrix; returning false
                            // makes the platform detector keep its previous span, so the next
                            // factor also covers the skipped step.
                            if (Float.isNaN(factor) || Float.isInfinite(factor) || mListener == null) {
                                return false;
                            }
                            mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                            return true;
                        }
                    });
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mIsDragging;
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        private int activeIndex(MotionEvent ev) {
            int index = ev.findPointerIndex(mActivePointerId);
            return index < 0 ? 0 : index;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, so isScaling is current when onDrag is
            // called below.
            mScaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int index = activeIndex(ev);
                    float x = ev.getX(index);
                    float y = ev.getY(index);
                    // Deltas run from the last position used for a drag, not the last event:
                    // before the slop is passed they grow from the down point, so the first onDrag
                    // gets the whole movement, e.g. 10 pixels with a slop of 8.
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    if (!mIsDragging) {
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        if (mListener != null) {
                            mListener.onDrag(dx, dy);
                        }
                        mLastX = x;
                        mLastY = y;
                        if (mVelocityTracker != null) {
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // When the tracked finger lifts, carry on with another one.
                    int pointerIndex = ev.getActionIndex();
                    if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                        // Takes index 0 unless that finger is lifting, then index 1; moving mLastX
                        // and mLastY to it keeps the next move from jumping.
                        int newIndex = pointerIndex == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newIndex);
                        mLastX = ev.getX(newIndex);
                        mLastY = ev.getY(newIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // Only a drag that passed the touch slop can become a fling; a tap never does.
                    if (mIsDragging && mVelocityTracker != null) {
                        int index = activeIndex(ev);
                        mLastX = ev.getX(index);
                        mLastY = ev.getY(index);
                        mVelocityTracker.addMovement(ev);
                        // 1000 gives pixels per second, the unit of the minimum fling velocity
                        // compared next; one axis being fast enough suffices.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vx = mVelocityTracker.getXVelocity();
                        float vy = mVelocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinimumVelocity && mListener != null) {
                            mListener.onFling(mLastX, mLastY, vx, vy);
                        }
                    }
                    // The tracker goes back to its pool on every up or cancel and is obtained
                    // again on the next down.
                    releaseVelocityTracker();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    releaseVelocityTracker();
                    break;
            }
            return true;
        }

        private void releaseVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            mActivePointerId = -1;
        }
    }
}
