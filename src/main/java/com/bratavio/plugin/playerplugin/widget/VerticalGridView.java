/*
 * Extends the leanback vertical grid so that a D-pad press which cannot move focus any further
 * hands focus to an optional side view, notifies an end-of-grid listener, or shakes the focused
 * item. dispatchKeyEvent lets the base grid act first and calls handleArrowKey only for unconsumed
 * presses. handleArrowKey filters directions through the listener's mask and asks moveFocusTowards
 * whether focus is at an edge. Edges are judged against an enclosing HorizontalGridView row when
 * the focused item sits in one, otherwise against FocusFinder within this grid. Two right presses
 * on a tagged last row item trigger load-more.
 */
package com.bratavio.plugin.playerplugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import listener.HorizontalLoadMoreListener;
import app.log.Logger;
import com.bratavio.plugin.playerplugin.R;

public class VerticalGridView extends androidx.leanback.widget.VerticalGridView {

    private boolean isKeyDown = false;

    private boolean interceptFocusUp = false;

    /**
     * Touch-down coordinates, kept so ACTION_MOVE can tell horizontal drags from vertical ones.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * 失去焦点的position
     */
    private int lastLosePosition = -1;

    private androidx.leanback.widget.EndOfGridViewListener endOfGridViewListener;
    private View bottomView;

    /**
     * Focused item that got the first right press at a row's end; a second press on the same view
     * fires load-more.
     */
    private View pendingTagView;
    /**
     * Bit mask of allowed edge directions, copied from the listener. The default -1 has every bit
     * set, so all four directions pass hasDirection until a listener supplies its own mask.
     */
    private int focusDirectionMask = -1;

    private Group group;

    /** Set by super's constructor (numberOfColumns attribute), so it has no initializer. */
    private int numColumns;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Cached so getNumColumns and the first-row and last-row checks can read the column count.
        this.numColumns = numColumns;
    }

    public int getNumColumns() {
        return numColumns;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            isKeyDown = false;
            // Any key other than right cancels a pending load-more confirmation, also when a
            // child grid consumes it.
            if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
                pendingTagView = null;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    isKeyDown = false;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    isKeyDown = true;
                    break;
            }
        }
        // The base grid moves focus first, so edge handling only runs for presses the base grid
        // did not consume.
        return super.dispatchKeyEvent(event) || this.handleArrowKey(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isInTouchMode = isInTouchMode();
        if (isInTouchMode) {
            int focusScrollStrategy = getFocusScrollStrategy();
            // In touch mode the focus scroll strategy is forced to FOCUS_SCROLL_ITEM on each touch
            // event.
            if (focusScrollStrategy != FOCUS_SCROLL_ITEM) {
                setFocusScrollStrategy(FOCUS_SCROLL_ITEM);
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float diffX = Math.abs(ev.getX() - touchDownX);
                    float diffY = Math.abs(ev.getY() - touchDownY);
                    // A move that is mostly horizontal and more than 10 px is consumed here and
                    // never reaches the base grid or its children. For example, down at (100,100)
                    // and a move to (115,104) give diffX 15 > diffY 4 and 15 > 10, so it returns
                    // true.
                    if (diffX > diffY && diffX > 10) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public androidx.leanback.widget.EndOfGridViewListener getEndOfGridViewListener() {
        return endOfGridViewListener;
    }

    public int getLastLosePosition() {
        return lastLosePosition;
    }

    public void setInterceptFocusUp(boolean interceptFocusUp) {
        this.interceptFocusUp = interceptFocusUp;
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }

    public View getTopView() {
        return topView;
    }

    public View getmBottomView() {
        return bottomView;
    }

    private Animation bottomAnimation;
    private HorizontalLoadMoreListener horizontalLoadMoreListener;

    /**
     * 左边view  用于最左边的时候直接获取焦点
     */
    public void setLeftView(View view) {
        this.leftView = view;
    }

    /**
     * 右边view
     */
    public void setRightView(View view) {
        this.rightView = view;
    }

    /**
     * 上方的view  用于最上边的时候直接获取焦点
     */
    public void setTopView(View view) {
        this.topView = view;
    }

    // 设置最底下的view
    public void setBottomView(View view) {
        this.bottomView = view;
    }

    public void setEndOfGridViewListener(androidx.leanback.widget.EndOfGridViewListener endOfGridViewListener) {
        this.endOfGridViewListener = endOfGridViewListener;
        // A null listener leaves the previous listener's mask in place.
        if (endOfGridViewListener != null) {
            focusDirectionMask = endOfGridViewListener.directions();
        }
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setLastLosePosition(int position) {
        this.lastLosePosition = position;
    }

    private boolean hasDirection(int direction) {
        // a mask of 0 allows every direction
        if (focusDirectionMask == 0) {
            return true;
        }
        // Directions are Android focus constants, so all of their bits must be in the mask. With
        // mask FOCUS_LEFT (0x11), FOCUS_UP (0x21) gives 0x11 & 0x21 = 0x01, which is not 0x21, so
        // up is refused.
        return (focusDirectionMask & direction) == direction;
    }

    private View leftView;
    private View rightView;
    private View topView;


    /**
     * Shakes the focused item vertically at the bottom edge, and is skipped while the grid is
     * scrolling. The animation is loaded once and reused, and clearAnimation restarts it if it is
     * still running.
     */
    private void playBottomEdgeAnim(View targetView) {
        if (targetView != null && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (bottomAnimation == null) {
                bottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_vertical);
            }
            targetView.clearAnimation();
            targetView.startAnimation(bottomAnimation);
        }
    }

    private Animation sideAnimation;

    /**
     * Same as playBottomEdgeAnim but with the horizontal shake, used at the left and right edges.
     */
    private void playSideEdgeAnim(View targetView) {
        if (targetView != null && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (sideAnimation == null) {
                sideAnimation =  AnimationUtils.loadAnimation(getContext(), R.anim.shake_horizontal);
            }
            targetView.clearAnimation();
            targetView.startAnimation(sideAnimation);
        }
    }

    /**
     * Handles a D-pad press the base grid left unconsumed. For left, right and down,
     * moveFocusTowards returns true only at an edge. Focus then moves to the matching side view if
     * one is set, and the listener is told the direction. Returning false reports the event as
     * unhandled.
     */
    public boolean handleArrowKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (hasDirection(View.FOCUS_LEFT)) {
                        boolean handled = moveFocusTowards(View.FOCUS_LEFT);
                        if (handled && leftView != null) {
                            leftView.requestFocus();
                        }
                        if (handled && endOfGridViewListener != null) {
                            endOfGridViewListener.onEndOfGrid(View.FOCUS_LEFT);
                        }
                        return handled;
                    } else {
                        return false;
                    }

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (hasDirection(View.FOCUS_RIGHT)) {
                        boolean handled = moveFocusTowards(View.FOCUS_RIGHT);
                        if (handled && rightView != null) {
                            rightView.requestFocus();
                        }
                        if (handled && endOfGridViewListener != null) {
                            endOfGridViewListener.onEndOfGrid(View.FOCUS_RIGHT);
                        }
                        return handled;
                    } else {
                        return false;
                    }
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (hasDirection(View.FOCUS_UP)) {
                        // Up does not use moveFocusTowards. It jumps to topView only when that
                        // view is visible, the selection is in the first row and FocusFinder finds
                        // nothing above within this grid. With 4 columns, positions 0 to 3 count
                        // as the first row; with one column the row check always passes.
                        if (topView != null
                                && topView.getVisibility() == View.VISIBLE
                                && (getSelectedPosition() < getNumColumns() || getNumColumns() == 1)
                                && findFocus() != null
                                && FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_UP) == null
                        ) {
                            topView.requestFocus();
                            if (endOfGridViewListener != null) {
                                endOfGridViewListener.onEndOfGrid(View.FOCUS_UP);
                            }
                            return true;
                        }
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (hasDirection(View.FOCUS_DOWN)) {
                        boolean handled = moveFocusTowards(View.FOCUS_DOWN);
                        if (handled && bottomView != null) {
                            bottomView.requestFocus();
                        }
                        if (handled && endOfGridViewListener != null) {
                            endOfGridViewListener.onEndOfGrid(View.FOCUS_DOWN);
                        }
                        return handled;
                    } else {
                        return false;
                    }
            }
        }
        return false;
    }

    /**
     * Returns true when focus cannot move further in the given direction, applying the edge side
     * effects on the way. It does not move focus itself, except for the last-item fallback on
     * down.
     */
    public boolean moveFocusTowards(int direction) {
        boolean arrowScroll = false;
        View view = findFocus();

        HorizontalGridView horizontalGridView = null;
        // If the grid itself holds focus there is no focused item to start from, so FocusFinder
        // searches from null.
        if (view == this) {
            view = null;
        } else if (view != null) {
            boolean foundThis = false;
            // Walks up from the focused view to this grid. The loop overwrites horizontalGridView
            // at each match, so it ends holding the outermost HorizontalGridView below this grid.
            for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                if (parent == this) {
                    foundThis = true;
                    break;
                }

                if (parent instanceof HorizontalGridView) {
                    horizontalGridView = (HorizontalGridView) parent;
                }
            }
            if (!foundThis) {
                // the focused view is not inside this container
                for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                    parent.getClass();
                }
                view = null;
            }
        }

        // Inside a row, the edge is judged by the row's own selected position rather than by
        // FocusFinder.
        if (horizontalGridView != null) {
            if (direction == View.FOCUS_LEFT) {
                if (horizontalGridView.getSelectedPosition() == 0) {
                    arrowScroll = true;
                }
                if (arrowScroll) {
                    Logger.log(this, "arrowScroll", "最左边啦！  " + getSelectedPosition());
                    // Records the outer grid's selected position, which callers read back through
                    // getLastLosePosition.
                    setLastLosePosition(getSelectedPosition());
                    if (leftView == null) {
                        playSideEdgeAnim(view);
                    }
                }
            } else if (direction == View.FOCUS_RIGHT) {
                // The right edge is the row's last adapter position; with 12 items, position 11
                // must be selected.
                if (horizontalGridView.getLayoutManager() != null && horizontalGridView.getSelectedPosition() == horizontalGridView.getLayoutManager().getItemCount() - 1) {
                    arrowScroll = true;
                }
                if (arrowScroll) {
                    Logger.log(this, "arrowScroll", "最右边啦！ ");
                    setLastLosePosition(getSelectedPosition());
                    if (rightView == null) {
                        playSideEdgeAnim(view);
                    }
                    if (horizontalLoadMoreListener != null) {
                        // Load more needs two consecutive right presses on the same tagged last
                        // item. The first press stores the view and shows a hint; the second calls
                        // loadMore and clears it. Any other key clears the stored view in
                        // dispatchKeyEvent.
                        Object tag = view != null ? view.getTag(R.id.item_template_categoryId) : null;
                        // The tag is read from the focused item, so items without it never trigger
                        // load-more.
                        if (tag != null) {
                            if (pendingTagView == view) {
                                horizontalLoadMoreListener.loadMore(tag);
                                pendingTagView = null;
                            } else {
                                pendingTagView = view;
                                Toast.makeText(getContext(), "再按一次右键查看更多", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }
                }
            }
        } else {
            // With no enclosing row, FocusFinder looks for the next item in this grid from the
            // focused view.
            View nextFocus = FocusFinder.getInstance().findNextFocus(this, view, direction);
            // Down with no target while not in the last row means the row below is shorter. With
            // 10 items and 4 columns the last row holds 8 and 9. From position 6 nothing lies
            // below, so the last item, 9, is used if it is laid out, visible and focusable.
            if ((nextFocus == null || nextFocus == view) && direction == View.FOCUS_DOWN && !isSelectedInLastRow()) {
                Logger.log(this, "arrowScroll", "没有下一个焦点 手动设置最后一个view获取焦点 ");
                int lastIndex = getAdapter() != null ? getAdapter().getItemCount() - 1 : 0;
                View childAt = getLayoutManager() != null ? getLayoutManager().findViewByPosition(lastIndex) : null;
                if (childAt != null && childAt.getVisibility() == View.VISIBLE && childAt.isFocusable()) {
                    // Selects the last item with a smooth scroll; setting nextFocus skips the edge
                    // branch below, so the method returns false.
                    setSelectedPositionSmooth(lastIndex);
                    nextFocus = childAt;
                }
            }
            // Still no target, so this is an edge: log it, record the position for left and right,
            // shake the item when no side view is set, and report true.
            if (nextFocus == null || nextFocus == view) {
                if (direction == View.FOCUS_DOWN) {
                    Logger.log(this, "arrowScroll", "最下面啦！");
                    if (bottomView == null) {
                        playBottomEdgeAnim(view);
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    Logger.log(this, "arrowScroll", "最左边啦！ " + getSelectedPosition());
                    setLastLosePosition(getSelectedPosition());
                    if (leftView == null) {
                        playSideEdgeAnim(view);
                    }
                } else if (direction == View.FOCUS_RIGHT) {
                    Logger.log(this, "arrowScroll", "最右边啦！ ");
                    setLastLosePosition(getSelectedPosition());
                    if (rightView == null) {
                        playSideEdgeAnim(view);
                    }
                }
                arrowScroll = true;
            }

        }
        return arrowScroll;
    }

    /**
     * Rows are counted by rounding up: 10 items in 4 columns give (10 + 3) / 4 = 3 rows, so
     * positions 8 and 9 (8 / 4 = 2) are in the last row and 7 is not. A missing or empty adapter,
     * or a column count of zero or less, yields false.
     */
    public boolean isInLastRow(int position) {
        if (getAdapter() == null) {
            return false;
        }

        int itemCount = getAdapter().getItemCount();
        if (itemCount <= 0) {
            return false;
        }

        int numColumns = getNumColumns();
        if (numColumns <= 0) {
            return false;
        }

        // 计算 RecyclerView 的行数
        int totalRows = (itemCount + numColumns - 1) / numColumns;

        // 判断传入的 position 是否在最后一行
        return (position / numColumns) == (totalRows - 1);
    }

    // 判断选中项是否在最后一行
    public boolean isSelectedInLastRow() {
        int selectedPosition = getSelectedPosition();
        // With no selection, the selection is treated as not in the last row.
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        return isInLastRow(selectedPosition);
    }

    public void setHorizontalGridLoadMoreListener(HorizontalLoadMoreListener listener) {
        this.horizontalLoadMoreListener = listener;
    }


}
