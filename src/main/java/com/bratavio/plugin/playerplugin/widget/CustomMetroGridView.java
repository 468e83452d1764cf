/*
 * A leanback grid that decides when a D-pad press should carry focus out of the grid to one of
 * four attached edge views. dispatchKeyEvent lets the grid handle the key first and calls
 * handleKeyEvent only when the grid did not consume it. handleKeyEvent checks directionMask, then
 * asks FocusFinder directly (up, left) or calls moveFocus (right, down), hands focus to topView,
 * leftView, rightView or bottomView, and notifies the EndOfGridViewListener. moveFocus detects
 * focus inside a nested HorizontalGridView, records lastLosePosition at left and right edges, and
 * plays a shake animation when there is nowhere to go. Every edge view and the listener may be
 * null; each is checked before use.
 */
package com.bratavio.plugin.playerplugin.widget;

import com.bratavio.plugin.playerplugin.R;
import res.ViewIds;

import app.log.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.MetroGridView;
import androidx.leanback.widget.EndOfGridViewListener;

/**
 * 自定义MetroGridView
 */
public class CustomMetroGridView extends MetroGridView {
    /* 最后失焦点的位置 */
    private int lastLosePosition = -1;
    /* 允许处理的方向掩码，0 表示全部方向 */
    private int directionMask = -1;
    /**
     * Edge targets: each receives focus when a press runs off the matching side. topView and
     * leftView are used only while VISIBLE.
     */
    private View leftView;
    private View rightView;
    private View topView;
    private View bottomView;
    /**
     * Setting this also replaces directionMask with the listener's directions().
     */
    private EndOfGridViewListener endOfGridViewListener;
    private Group group;
    /**
     * Cleared on every key-down that is not DPAD_RIGHT.
     */
    private View focusedRightView;

    /**
     * Each animation is loaded on first use and reused for every later shake.
     */
    private Animation focusInAnimation;
    private Animation focusOutAnimation;

    public CustomMetroGridView(Context context) {
        this(context, null);
    }

    public CustomMetroGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMetroGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
        }
        // Super runs first so the grid's own focus movement takes priority. handleKeyEvent sees
        // only presses the grid left unconsumed, for example right on the last item of a row.
        return super.dispatchKeyEvent(event) || handleKeyEvent(event);
    }

    /**
     * Returns true only when focus moved or an edge was reached. Key-up events and keys other than
     * the four D-pad directions return false.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // 非右键时清除记录的右侧焦点视图
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
            focusedRightView = null;
        }
        boolean flag = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (!hasDirection(FOCUS_UP)) {
                    return false;
                }
                if (topView != null && topView.getVisibility() == VISIBLE) {
                    // Applies only to the first row: with 4 columns, selected position 2 qualifies
                    // but 5 does not. A single-column grid always qualifies.
                    if (getSelectedPosition() < getNumColumns() || getNumColumns() == 1) {
                        if (findFocus() != null) {
                            // Only when nothing focusable lies above inside this grid does the
                            // press leave to topView.
                            View nextFocused = FocusFinder.getInstance().findNextFocus(this, this.findFocus(), FOCUS_UP);
                            if (nextFocused == null) {
                                topView.requestFocus();
                                if (endOfGridViewListener != null) {
                                    endOfGridViewListener.onEndOfGrid(FOCUS_UP);
                                }
                                return true;
                            }
                        }
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!hasDirection(FOCUS_RIGHT)) {
                    return false;
                }
                // rightView gets focus when moveFocus returns true without moving focus inside
                // the grid.
                View focusedBeforeRight = findFocus();
                flag = moveFocus(FOCUS_RIGHT);
                if (flag && findFocus() != focusedBeforeRight) {
                    return true;
                }
                if (flag && rightView != null) {
                    rightView.requestFocus();
                }
                // At the edge with no rightView, moveFocus has already shaken the focused view;
                // the listener is still told the edge was reached.
                if (flag && endOfGridViewListener != null) {
                    endOfGridViewListener.onEndOfGrid(FOCUS_RIGHT);
                }
                return flag;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!hasDirection(FOCUS_LEFT)) {
                    return false;
                }
                // Left asks FocusFinder directly instead of calling moveFocus, so this path
                // neither updates lastLosePosition nor plays a shake.
                if (leftView != null && leftView.getVisibility() == VISIBLE) {
                    View currentFocused = this.findFocus();
                    if (currentFocused != null) {
                        View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, FOCUS_LEFT);
                        if (nextFocused == null) {
                            leftView.requestFocus();
                            if (endOfGridViewListener != null) {
                                endOfGridViewListener.onEndOfGrid(FOCUS_LEFT);
                            }
                            return true;
                        }
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                flag = hasDirection(FOCUS_DOWN);
                if (!flag) {
                    return false;
                }
                View focusedBeforeDown = findFocus();
                flag = moveFocus(FOCUS_DOWN);
                if (flag && findFocus() != focusedBeforeDown) {
                    return true;
                }
                // With nothing below, moveFocus returns true without moving focus. bottomView then
                // takes focus, or, if it is absent, moveFocus has already played the vertical
                // shake.
                if (flag && bottomView != null) {
                    bottomView.requestFocus();
                }
                if (flag && endOfGridViewListener != null) {
                    endOfGridViewListener.onEndOfGrid(FOCUS_DOWN);
                }
                return flag;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns false when a nested HorizontalGridView should keep the press: left or right that is
     * not at the row's end, or any other direction inside such a row. Otherwise returns true after
     * moving focus, reaching an edge that has an edge view, or playing a shake.
     */
    public boolean moveFocus(int direction) {
        // 获取当前焦点
        View focused = findFocus();
        HorizontalGridView horizontalGridViewContainer = null;
        // The grid itself holding focus counts as no focused child, so the search below starts
        // from null.
        if (focused == this) {
            focused = null;
        } else if (focused != null) {
            // 判断获取焦点的View是否是在HorizontalGridView中
            ViewParent parent = focused.getParent();
            // Climbs ancestors until reaching this grid. Meeting a non-ViewGroup parent first
            // means focus lies outside this grid, and it is dropped. Each HorizontalGridView
            // passed overwrites the last, so the one nearest this grid is kept.
            while (true) {
                if (!(parent instanceof ViewGroup)) {
                    // 焦点View不在本视图中
                    ViewParent parent2 = focused.getParent();
                    while (parent2 instanceof ViewGroup) {
                        parent2 = parent2.getParent();
                    }
                    focused = null;
                    break;
                }
                if (parent == this) {
                    break;
                }
                if (parent instanceof HorizontalGridView) {
                    horizontalGridViewContainer = ((HorizontalGridView) parent);
                }
                parent = parent.getParent();
            }
        }
        if (horizontalGridViewContainer != null) {
            if (direction == View.FOCUS_LEFT) {
                // 是否为HorizontalGridView的第一个item
                boolean isFirst = horizontalGridViewContainer.getSelectedPosition() == 0;
                if (!isFirst) {
                    return false;
                }
                Logger.logDebug(this, "arrowScroll", "最左边啦！  " + getSelectedPosition());
                // Stores which grid item was selected when focus left, for getLastLosePosition.
                lastLosePosition = getSelectedPosition();
                if (leftView != null) {
                    return true;
                }
            } else {
                if (direction != View.FOCUS_RIGHT || horizontalGridViewContainer.getLayoutManager() == null) {
                    return false;
                }
                // 是否为HorizontalGridView的最后一个item
                boolean isLast = horizontalGridViewContainer.getSelectedPosition() == horizontalGridViewContainer.getLayoutManager().getItemCount() - 1;
                if (!isLast) {
                    return false;
                }
                Logger.logDebug(this, "arrowScroll", "最右边啦！ ");
                lastLosePosition = getSelectedPosition();
                if (rightView != null) {
                    return true;
                }
            }
        } else { // 有焦点的View不在HorizontalGridView中
            View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            Logger.logDebug(this, "arrowScroll", "nextFocused = " + nextFocus);
            // A target other than the current view is focused here, and handleKeyEvent recognises
            // this inside-grid move by comparing the focused view before and after.
            if (null != nextFocus && nextFocus != focused) {
                nextFocus.requestFocus();
                return true;
            }
            // Down always returns true here. With no bottomView, the focused view shakes
            // vertically so the press visibly hits the end.
            if ((direction == View.FOCUS_DOWN)) {
                Logger.logDebug(this, "arrowScroll", "最下面啦！");
                if (bottomView == null) {
                    animateFocusOut(focused);
                }
                return true;
            }
            if (direction == View.FOCUS_LEFT) {
                Logger.logDebug(this, "arrowScroll", "最左边啦！ "+getSelectedPosition());
                lastLosePosition = getSelectedPosition();
                if (leftView != null) {
                    return true;
                }
            } else {
                // Up and any other direction stop here, returning true with no animation.
                if (direction != View.FOCUS_RIGHT) {
                    return true;
                }
                Logger.logDebug(this, "arrowScroll", "最右边啦！ ");
                lastLosePosition = getSelectedPosition();
                if (rightView != null) {
                    return true;
                }
            }
        }
        // Reached at a left or right edge with no edge view: the focused view shakes horizontally,
        // and true is still returned.
        animateFocusIn(focused);
        return true;
    }

    public EndOfGridViewListener getEndOfGridViewListener() {
        return endOfGridViewListener;
    }

    public void setEndOfGridViewListener(EndOfGridViewListener l) {
        endOfGridViewListener = l;
        // Passing null keeps whatever mask was set before.
        if (l != null) {
            directionMask = l.directions();
        }
    }

    public int getLastLosePosition() {
        return lastLosePosition;
    }

    public void setLastLosePosition(int lastLosePosition) {
        this.lastLosePosition = lastLosePosition;
    }

    public View getLeftView() {
        return leftView;
    }

    public void setLeftView(View leftView) {
        this.leftView = leftView;
    }

    public int getNumColumns() {
        int columnCount = getColumnCount();
        // An Integer.MIN_VALUE column count is treated as unset, and getRowOrColumnCount is used
        // instead.
        return columnCount == Integer.MIN_VALUE ? getRowOrColumnCount() : columnCount;
    }

    public View getRightView() {
        return rightView;
    }

    public void setRightView(View rightView) {
        this.rightView = rightView;
    }

    public View getTopView() {
        return topView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public View getmBottomView() {
        return bottomView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    private boolean hasDirection(int direction) {
        // A direction passes only if all its bits are in the mask. A mask of 0 passes everything,
        // and so does the initial -1, since all its bits are set.
        if (directionMask == 0) {
            return true;
        }
        return (directionMask & direction) == direction;
    }

    private void animateFocusIn(View view) {
        if (view != null) {
            if (focusInAnimation == null) {
                focusInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_horizontal);
            }
            // Clearing first restarts the shake even if a previous run is still playing.
            view.clearAnimation();
            view.startAnimation(focusInAnimation);
        }
    }

    private void animateFocusOut(View view) {
        if (view != null) {
            if (focusOutAnimation == null) {
                focusOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_vertical);
            }
            view.clearAnimation();
            view.startAnimation(focusOutAnimation);
        }
    }

    @Override
    public void onViewAdded(View child) {
        // 带有标记的子View恢复为自适应高度并去掉底部间距
        Object wrapperTag = child.getTag(ViewIds.plate_title_tag);
        // Only a Boolean true tag triggers the change. The cast below expects MarginLayoutParams,
        // and the adjustment is made before super.onViewAdded runs.
        if (wrapperTag instanceof Boolean && (Boolean) wrapperTag) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomMargin = 0;
                child.setLayoutParams(layoutParams);
            }
        }
        super.onViewAdded(child);
        // Focusable children send their generic motion events to this grid as listener.
        if (child.isFocusable()) {
            child.setOnGenericMotionListener(this);
        }
    }

    /**
     * 设置与当前视图组相关联的 Group 对象
     * @param group 要关联的 Group 对象
     */
    public void setGroup(Group group) {
        this.group = group;
    }

}
