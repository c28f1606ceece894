/*
 * Lays out every adapter item side by side and scrolls them by moving an offset rather than
 * scrolling the view. onLayout makes the children again after a data change, measures them at this
 * view's inner height, works out maxOffset, and positionChildren places them from the current
 * offset. A sideways move past the touch slop becomes a drag, a fast release flings through the
 * Scroller, which computeScroll follows frame by frame, and a release without a drag is a tap on
 * the child under the finger.
 */
package com.ixnetra.xkxsns.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of the adapter's views, left to right, each as high as this view. The row scrolls with a
 * horizontal drag or fling; a tap on an item calls the OnItemClickListener. On a data set change
 * the item views are made again. The layout gives the height.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private boolean dataChanged = true;
    /**
     * How far the row is scrolled, 0 to maxOffset.
     */
    private int offset;
    private int maxOffset;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Where the gesture began, for the slop test; lastX is where the last move was applied.
     */
    private float downX;
    private float lastX;
    private boolean dragging;

    /**
     * Marks the children as stale and asks for a layout, where onLayout makes them again; an
     * invalidated data set is handled the same way.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (dataChanged) {
            dataChanged = false;
            // Each item gets a new view from the adapter with no view to reuse, so each change
            // costs one getView per item.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified so each child takes its own width; height is exact, so every
            // child is as tall as the inner height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            total += child.getMeasuredWidth();
        }
        // Three children 100 px wide in a 250 px inner width give total 300 and maxOffset 50; if
        // they fit, maxOffset is 0 and the row cannot scroll.
        maxOffset = Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // Keeps the scroll in range when the data or the size shrank.
        offset = Math.min(offset, maxOffset);
        positionChildren();
    }

    private void positionChildren() {
        // Children follow one another from offset pixels left of the padding, so offset 50 puts
        // the first child's left edge at paddingLeft minus 50.
        int x = getPaddingLeft() - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void scrollTo(int newOffset) {
        // Clamped to 0..maxOffset, so drags and flings stop at either end.
        offset = Math.max(0, Math.min(maxOffset, newOffset));
        positionChildren();
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX());
            postInvalidate();
        }
    }

    /**
     * Takes the events from the children once the finger has moved sideways more than the touch
     * slop, so a drag that starts on a clickable child still scrolls.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                break;
        }
        // Once true, the children get a cancel and the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    // The finger moving left by 20 px raises offset by 20, bringing items further
                    // right into view.
                    scrollTo(offset + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The sign is flipped because a leftward fling has negative velocity but
                        // must raise the offset; the fling stays within 0..maxOffset.
                        scroller.fling(offset, 0, -velocity, 0, 0, maxOffset, 0, 0);
                        invalidate();
                    }
                } else {
                    // Only a release that never passed the slop counts as a tap.
                    clickChildAt(ev.getX());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Up falls through here, so both end the gesture and return the tracker.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        scroller.forceFinished(true);
        downX = ev.getX();
        lastX = downX;
        dragging = false;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        if (getParent() != null) {
            // Keeps parents such as a vertical list from taking the drag away.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void clickChildAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // x is in this view's coordinates, as are the children's left and right, so the
            // current scroll is already included.
            if (x >= child.getLeft() && x < child.getRight()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
