/*
 * A leanback horizontal grid used as a carousel. The constructor reads spacing, visible count,
 * center scale, speed, looping and orientation from XML, and init hands them to a
 * BannerLayoutManager. As each child attaches, the grid becomes its click and focus listener and
 * turns those events into OnItemListener callbacks carrying adapter positions. Focus entering the
 * grid is steered to a remembered or first visible focusable item. The grid's own focus listener
 * is told when focus enters the banner and when it has fully left.
 */
package tv.huan.appstore.plugin.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavio.plugin.playerplugin.R;
import tv.huan.appstore.plugin.common.widget.banner.layoutmanager.BannerLayoutManager;

/**
 * 轮播控件.
 */
public class BannerLayout extends HorizontalGridView implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnGenericMotionListener {
    private OnItemListener onItemListener;
    private int orientation = RecyclerView.HORIZONTAL;
    /**
     * -1 equals NO_POSITION. onRequestFocusInDescendants uses this value only while
     * hasPendingFocus is true.
     */
    private int focusedPosition = -1;
    private boolean hasPendingFocus;

    private int itemSpacing;
    private int maxVisibleItemCount;
    private float centerScale;
    private float moveSpeed;
    private boolean infinite;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults apply when an attribute is absent: 20px spacing, 3 visible items, scale 1.0,
        // speed 1.0 and infinite looping.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundStyle, defStyleAttr, 0);
        itemSpacing = a.getDimensionPixelOffset(R.styleable.roundStyle_roundItemSpace, 20);
        maxVisibleItemCount = a.getInt(R.styleable.roundStyle_roundMaxVisibleItem, 3);
        centerScale = a.getFloat(R.styleable.roundStyle_roundCenterScale, 1.0f);
        moveSpeed = a.getFloat(R.styleable.roundStyle_roundMoveSpeed, 1.0f);
        infinite = a.getBoolean(R.styleable.roundStyle_roundInfinite, true);
        // Read only as a literal string. Any non-empty value other than "horizontal", such as
        // "vertical", selects VERTICAL, and an absent value keeps HORIZONTAL.
        String orientationAttr = a.getNonResourceString(R.styleable.roundStyle_android_orientation);
        if (!TextUtils.isEmpty(orientationAttr)) {
            if (orientationAttr.equals("horizontal")) {
                orientation = HORIZONTAL;
            } else {
                orientation = VERTICAL;
            }
        }
        // Runs after every attribute is read, because init copies the fields into the layout
        // manager; the TypedArray is recycled afterwards.
        init(context);
        a.recycle();
    }

    private void init(Context context) {
        setChildrenDrawingOrderEnabled(true);
        setWillNotDraw(true);
        setHasFixedSize(true);
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // With clipping off, children can draw outside their own bounds and the padding, which
        // leaves room for items drawn at centerScale.
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With change animations off, a changed item is rebound in place without a cross-fade. The
        // cast expects the animator to be a SimpleItemAnimator.
        if (getItemAnimator() != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Orientation and the other settings reach the layout manager only here, at construction.
        BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(context, orientation);
        bannerLayoutManager.setItemSpace(itemSpacing);
        bannerLayoutManager.setCenterScale(centerScale);
        bannerLayoutManager.setMoveSpeed(moveSpeed);
        bannerLayoutManager.setInfinite(infinite);
        bannerLayoutManager.setMaxVisibleItemCount(maxVisibleItemCount);
        setLayoutManager(bannerLayoutManager);
    }
    /**
     * Checks positions from the first visible one across the child count. For example, first = 4
     * with 3 children checks 4, 5 and 6 and returns the first focusable one, or NO_POSITION if
     * none is focusable.
     */
    public int getFirstVisibleAndFocusablePosition() {
        int first = getFirstVisiblePosition();
        for (int i = first; i < first + getChildCount(); i++) {
            View view = getLayoutManager().findViewByPosition(i);
            if (view != null && view.isFocusable()) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * An empty grid gives 0, a BannerLayoutManager supplies its own answer, and otherwise the
     * adapter position of child 0 is used.
     */
    public int getFirstVisiblePosition() {
        if (getChildCount() == 0) {
            return 0;
        } else if (getLayoutManager() instanceof BannerLayoutManager) {
            return ((BannerLayoutManager) getLayoutManager()).getFirstVisiblePosition();
        } else {
            return getChildAdapterPosition(getChildAt(0));
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        // Listeners are set only where the child has none, so listeners an item sets itself are
        // kept. Any failure is printed and swallowed.
        try {
            if (child.isClickable() && !ViewCompat.hasOnClickListeners(child)) {
                child.setOnClickListener(this);
            }
            if (child.isFocusable() && child.getOnFocusChangeListener() == null) {
                child.setOnFocusChangeListener(this);
                child.setOnGenericMotionListener(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        // Only the generic motion listener is cleared; the click and focus listeners stay on the
        // view.
        child.setOnGenericMotionListener(null);
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        // Returning false leaves generic motion events to normal handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The guard skips clicks whose source is the grid itself.
        if (onItemListener != null && this != v) {
            onItemListener.onItemClick(this, v, getChildAdapterPosition(v));
        }
    }

    @Override
    public void onFocusChange(final View view, boolean hasFocus) {
        if (view != null) {
            final int position = getChildAdapterPosition(view);
            // Nested RecyclerView children get no selected or activated state and no select or
            // deselect callbacks.
            final boolean isRecyclerView = view instanceof RecyclerView;
            if (!isRecyclerView) {
                view.setSelected(hasFocus);
            }
            if (hasFocus) {
                if (!isRecyclerView) {
                    // The activated flag marks the last focused item while focus is outside the
                    // banner, so it is cleared when the item regains focus.
                    if (view.isActivated()) {
                        view.setActivated(false);
                    }
                    if (onItemListener != null) {
                        onItemListener.onItemSelected(this, view, position);
                    }
                }
            } else {
                // The 6ms delay lets focus settle. If focus moved to a sibling, hasFocus() is true
                // and nothing happens. If focus left the banner, the item is marked activated and
                // the grid's own listener receives false.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!hasFocus()) {
                            if (!isRecyclerView) {
                                view.setActivated(true);
                            }
                            if (getOnFocusChangeListener() != null) {
                                getOnFocusChangeListener().onFocusChange(BannerLayout.this, false);
                            }
                        }
                    }
                }, 6L);
                // Deselect fires at once, before the delayed check runs.
                if (onItemListener != null) {
                    if (!isRecyclerView) {
                        onItemListener.onItemDeselected(this, view, position);
                    }
                }
            }
        }
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        int focusIndex = focusedPosition;
        // A remembered position is used only while a focus request is pending. For example,
        // focusedPosition 5 with hasPendingFocus false still goes to the first visible focusable
        // item.
        if (focusedPosition == NO_POSITION || !hasPendingFocus) {
            focusIndex = getFirstVisibleAndFocusablePosition();
        }
        View view = getLayoutManager() != null ? getLayoutManager().findViewByPosition(focusIndex) : null;
        if (view != null) {
            // The grid's listener receives true before the child is asked to take focus.
            if (getOnFocusChangeListener() != null) {
                getOnFocusChangeListener().onFocusChange(BannerLayout.this, true);
            }
            return view.requestFocus(direction, previouslyFocusedRect);
        } else {
            // With no view at focusIndex, for example NO_POSITION, the default grid search is used
            // instead.
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }
    /**
     * These setters only update fields; the layout manager took its values in init.
     */
    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    @Override
    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        this.maxVisibleItemCount = maxVisibleItemCount;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Positions come from getChildAdapterPosition and can be NO_POSITION for a view that has no
     * adapter position.
     */
    public interface OnItemListener {
        /**
         * Called when an item gains focus.
         */
        void onItemSelected(BannerLayout parent, View itemView, int position);

        /**
         * Called when an item loses focus.
         */
        void onItemDeselected(BannerLayout parent, View itemView, int position);

        /**
         * Called when an item is clicked.
         */
        void onItemClick(BannerLayout parent, View itemView, int position);
    }

}
