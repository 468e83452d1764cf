/*
 * Scales children by their distance from the viewport centre after every layout pass and every
 * scroll, so the carousel stays scaled while it moves. Item spacing is an ItemDecoration that is
 * added only while the RecyclerView is attached to a window. Both scroll-to entry points pass the
 * target through wrap, and smooth scrolls use a LinearSmoothScroller whose per-pixel time is
 * divided by moveSpeed.
 */
package tv.huan.appstore.plugin.common.widget.banner.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The banner carousel's layout: a linear row (or column) with itemSpace between items, the item at the centre
 * scaled to centerScale and its neighbours less the farther they are (down to 1 at maxVisibleItemCount / 2
 * items away), smooth scrolls moveSpeed times the usual speed, and with infinite on, scroll targets wrapping
 * around the ends.
 */
public class BannerLayoutManager extends LinearLayoutManager {
    private int itemSpace;
    private float centerScale = 1f;
    private float moveSpeed = 1f;
    private boolean infinite;
    private int maxVisibleItemCount = 3;
    /**
     * Adds itemSpace before every item but the first; position 0 and NO_POSITION (-1) get no
     * offset, so n items have n-1 gaps.
     */
    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) <= 0) return;
            if (getOrientation() == HORIZONTAL) outRect.left = itemSpace;
            else outRect.top = itemSpace;
        }
    };

    public BannerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // Offsets and scales are only recomputed on layout, hence requestLayout.
        requestLayout();
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        // Non-positive speeds fall back to 1, since the scroller divides by this value.
        this.moveSpeed = moveSpeed > 0 ? moveSpeed : 1f;
    }

    /**
     * Only read by wrap, so no relayout is needed.
     */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        this.maxVisibleItemCount = Math.max(1, maxVisibleItemCount);
        requestLayout();
    }

    public int getFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removing first keeps a single copy of the decoration when the view is attached again.
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(spacing);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(wrap(position));
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) / moveSpeed;
            }
        };
        scroller.setTargetPosition(wrap(position));
        startSmoothScroll(scroller);
    }

    private int wrap(int position) {
        int count = getItemCount();
        // The double modulo also maps negatives: with 5 items, -1 becomes 4 and 7 becomes 2;
        // without infinite, or with no items, the position is passed through unchanged.
        return infinite && count > 0 ? ((position % count) + count) % count : position;
    }

    private void scaleChildren() {
        // A child may still hold an older scale, so a neutral centerScale resets every child to 1
        // rather than skipping.
        if (centerScale == 1f) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setScaleX(1f);
                child.setScaleY(1f);
            }
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            // Unmeasured children are skipped, which also keeps reach from being zero.
            if (size <= 0) continue;
            // Decorated bounds include the itemSpace offset, so the centre is measured on the item
            // plus its gap.
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Example: centerScale 1.2, maxVisibleItemCount 3, child 300 px wide with its centre
            // 225 px from the middle: reach 450, fraction 0.5, scale 1.1; at 450 px or more the
            // scale stays 1.
            float reach = size * Math.max(1f, maxVisibleItemCount / 2f);
            float fraction = Math.min(1f, Math.abs(childCenter - center) / reach);
            float scale = centerScale + (1f - centerScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
