/*
 * Extends the leanback horizontal grid so that a left or right d-pad press on the first or last
 * item is consumed, and focus does not leave the row. dispatchKeyEvent lets the base grid try each
 * key first. Keys it does not consume go to handleDpadKey, which asks handleFocusDirection whether
 * focus is at an edge. At an edge, an attached HorizontalLoadMoreListener is asked to load more or
 * previous items. With no listener, or when the listener returns false, the focused item plays a
 * horizontal shake. Up and down presses only record the selected position, which
 * getLastLosePosition returns.
 */
package com.bratavio.plugin.playerplugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.leanback.widget.HorizontalGridView;

import com.bratavio.plugin.playerplugin.R;
import listener.HorizontalLoadMoreListener;
import app.log.Logger;

/**
 * 基于leanback的HorizontalGridView，重写到达左右边界时的焦点处理
 */
public class MoreHorizontalGridView extends HorizontalGridView {

    public static final String TAG = MoreHorizontalGridView.class.getSimpleName();
    /**
     * Optional. When set, edge presses go to it first, and the shake plays only if its loadMore or
     * loadPrevious returns false.
     */
    private HorizontalLoadMoreListener loadMoreListener;
    /**
     * Selected position recorded by the last unconsumed up or down key-down. It stays -1 until
     * that happens or a caller sets it.
     */
    private int lastLosePosition =  -1;

    public MoreHorizontalGridView(Context context) {
        super(context);
    }

    public MoreHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loaded from R.anim.shake_horizontal on first use and reused for every later bounce.
     */
    private Animation focusAnimation;

    private void playFocusAnimation(View focusedView) {
        // Nothing plays for a null view or while the grid is not idle, for example during a smooth
        // scroll.
        if (focusedView == null || getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        if (focusAnimation == null) {
            focusAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_horizontal);
        }
        // Clearing first restarts the shake from its beginning when edge presses come in quick
        // succession.
        focusedView.clearAnimation();
        focusedView.startAnimation(focusAnimation);
    }

    /**
     * Returns true when the press should be consumed. That is the case when focus is inside this
     * grid and sits on the first item for left or the last item for right. It is also the case
     * when focus is outside and no next focusable view exists in that direction. Up and down while
     * focus is inside return false.
     */
    public boolean handleFocusDirection(int direction) {
        //找到焦点目前所在的View
        View curFocus = findFocus();
        HorizontalGridView horizontalGridView = null;
        // Focus on the grid itself is treated as no focused child.
        if (curFocus == this) {
            curFocus = null;
        } else if (curFocus != null) {
            ViewParent parentView = curFocus.getParent();
            boolean isParentOk = false;
            // Climbs from the focused view's parent. Reaching this grid proves the focus belongs
            // to it; otherwise the walk ends at the first parent that is not a ViewGroup.
            while (parentView instanceof ViewGroup) {
                Logger.log(this, TAG, "parent: " + parentView.getClass().getSimpleName()
                    + ", is = " + (parentView instanceof HorizontalGridView));
                if (parentView != this) {
                    parentView = parentView.getParent();
                } else {
                    isParentOk = true;
                    horizontalGridView = (HorizontalGridView) parentView;
                    //找到自己了，退出循环
                    break;
                }
            }
            // Focus lies outside this grid, so it is dropped and the search below starts from no
            // focused view.
            if (!isParentOk) {
                // 焦点不在本列表内
                parentView = curFocus.getParent();
                while (parentView instanceof ViewGroup) {
                    parentView = parentView.getParent();
                }
                curFocus = null;
            }
        }

        //条件处理
        if (horizontalGridView != null) {
            String TAG = MoreHorizontalGridView.TAG;
            Logger.log(this, TAG, horizontalGridView.getSelectedPosition() + " direction = " + direction);

            if (direction == View.FOCUS_LEFT) {
                if (horizontalGridView.getSelectedPosition() == 0) {
                    // 已到达最左边
                } else {
                    return false;
                }
                Logger.log(this, TAG, "最左边啦！!  " + getSelectedPosition());
                // With a listener attached, the bounce is left to handleDpadKey, which plays it
                // only if loadPrevious reports that nothing was loaded.
                if (loadMoreListener != null) {
                    return true;
                }
                playFocusAnimation(curFocus);
                return true;
            } else if (direction == View.FOCUS_RIGHT) {
                // Without a layout manager the item count is unknown, so the press is not
                // consumed.
                if (horizontalGridView.getLayoutManager() == null) {
                    return false;
                }
                // Example: with 10 items the right edge is position 9 (10 - 1). At position 5 this
                // returns false, so the base grid moves focus normally.
                if (horizontalGridView.getSelectedPosition() ==
                    horizontalGridView.getLayoutManager().getItemCount() - 1
                ) {
                    // 已到达最右边
                } else {
                    return false;
                }
                Logger.log(this, TAG, "最右边啦！ ");
                if (loadMoreListener != null) {
                    return true;
                }
                playFocusAnimation(curFocus);
                return true;
            }
        } else {
            //焦点不在本列表内，按方向查找下一个焦点
            View rightView = FocusFinder.getInstance().findNextFocus(this, curFocus, direction);
            //没有下一个焦点，已到达边界
            if (rightView == null || rightView == curFocus) {
                // Consumes the press when nothing else can take focus, so focus stays put. The
                // branches differ only in what they log.
                if (direction == View.FOCUS_DOWN) {
                    Logger.log(this, TAG, "最下面啦！");
                } else if (direction == View.FOCUS_LEFT) {
                    Logger.log(this, TAG, "最左边啦！ " + getSelectedPosition());
                } else if (direction == View.FOCUS_RIGHT) {
                    Logger.log(this, MoreHorizontalGridView.TAG, "最右边啦！ ");
                }
                return true;
            }
        }
        // Reached for up and down while focus is inside this grid, and when another view can take
        // focus.
        return false;
    }

    /**
     * Only ACTION_DOWN events act. Key-up events and other keys leave handled false.
     */
    public boolean handleDpadKey(KeyEvent event) {
        //返回动作处理
        boolean handled = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handled = handleFocusDirection(View.FOCUS_RIGHT);
                    // If loadMore returns false, the listener did nothing at the edge, so
                    // the bounce plays instead.
                    if (handled && loadMoreListener != null && !loadMoreListener.loadMore()) {
                        playFocusAnimation(findFocus());
                    }
                }
                break;
            }

            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handled = handleFocusDirection(View.FOCUS_LEFT);
                    // Same pattern as the right key, but asks the listener for previous items.
                    if (handled && loadMoreListener != null && !loadMoreListener.loadPrevious()) {
                        playFocusAnimation(findFocus());
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The position is only recorded. handled stays false, so the key is not
                    // consumed.
                    lastLosePosition = getSelectedPosition();
                }
                break;
            }
        }
        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The base grid gets the key first, and handleDpadKey runs only when the base grid did not
        // consume it. So edge handling and the up/down recording happen only for keys the grid
        // could not move focus with.
        return super.dispatchKeyEvent(event) || handleDpadKey(event);
    }

    /**
     * Takes effect on the next key press. Passing null brings back the plain shake at edges.
     */
    public void setHorizontalGridLoadMoreListener(HorizontalLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public int getLastLosePosition() {
        return lastLosePosition;
    }

    public void setLastLosePosition(int lastLosePosition) {
        this.lastLosePosition = lastLosePosition;
    }
}
