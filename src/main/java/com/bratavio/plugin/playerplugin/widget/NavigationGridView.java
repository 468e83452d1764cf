/*
 * Vertical navigation list in which a right d-pad press reports the selected row to a
 * TabSelectListener instead of moving focus. On key-down, dispatchKeyEvent consumes the right key
 * after notifying the listener. Every other key goes to the base grid first and, if not consumed
 * there, to handleArrowKey. handleArrowKey maps the d-pad key to a focus direction and calls
 * arrowScroll. arrowScroll consumes the press only when no other view in the list lies in that
 * direction, shaking the focused item vertically for up and down and horizontally for left.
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
import androidx.leanback.widget.VerticalGridView;

import com.bratavio.plugin.playerplugin.R;
import listener.TabSelectListener;
import app.log.Logger;

public class NavigationGridView extends VerticalGridView {

    /**
     * Both animations are loaded on the first edge press that needs them and reused afterwards.
     */
    private Animation leftAnimation;
    private Animation downAnimation;
    private boolean downPressed = false;

    public NavigationGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationGridView(Context context) {
        this(context, null);
    }

    public NavigationGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TabSelectListener tabSelectListener;

    // 右键交给标签选择监听处理，其余按键先交给父类，再按方向处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            downPressed = false;
            switch (event.getKeyCode()) {
                // Consumed on key-down whether or not a listener is set, so right key-down never
                // moves focus through dispatch. The matching key-up still reaches the base grid.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    View rightView = findFocus();
                    // 查找右边可以聚焦的元素
                    if (rightView != null) {
                        // The parent must be a ViewGroup for this cast. The search runs over the
                        // parent so that views beside the list count, but the result is only
                        // logged.
                        ViewGroup parent = (ViewGroup) getParent();
                        View target = FocusFinder.getInstance().findNextFocus(parent,
                                rightView,
                                View.FOCUS_RIGHT);
                        if (target != null && target != rightView) {
                            //右边有其它可以聚焦的元素
                            Logger.log(this, "NavigationGridView", "setRightFocusTarget: " + target);
                        }
                    }
                    if (tabSelectListener != null) {
                        // The listener receives the adapter position of the selected row, for
                        // example 2 when the third row is selected.
                        tabSelectListener.onTabSelected(getSelectedPosition());
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    downPressed = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    downPressed = false;
                    break;
            }
        }
        // Returns true if either the base grid or handleArrowKey consumed the key. Key-up events
        // and non-arrow keys return false unless the base grid took them.
        if (!super.dispatchKeyEvent(event) && !handleArrowKey(event)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true to consume the press, or false to let normal focus movement go ahead.
     */
    public boolean arrowScroll(int direction) {
        Logger.log(this, "NavigationGridView", "arrowScroll direction: " + direction);
        View curFocus = findFocus();
        // Focus on the grid itself, or on a view outside it, is treated as no focused view for the
        // search below.
        if (curFocus == this) {
            curFocus = null;
        } else if (curFocus != null) {
            boolean isChild = false;
            //向上查找焦点View是否在本列表内
            for (ViewParent parent = curFocus.getParent(); ; parent = parent.getParent()) {
                if (!(parent instanceof ViewGroup)) {
                    isChild = false;
                    break;
                }
                if (parent == this) {
                    isChild = true;
                    break;
                }
                if ((parent instanceof HorizontalGridView)) {
                    HorizontalGridView horizontalGridView = (HorizontalGridView) parent;
                }
            }
            if (!isChild) {
                ViewParent parentView = curFocus.getParent();
                while (parentView instanceof ViewGroup) {
                    parentView = parentView.getParent();
                }
                curFocus = null;
            }
        }
        boolean handled = true;
        // The search is limited to this list, so views outside it never count as a next focus.
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, curFocus, direction);
        if (direction == View.FOCUS_RIGHT) {
            //屏蔽向右按键
            if (curFocus != null) {
                curFocus.setSelected(true);
            }
            handled = false;
        } else {
            // With nowhere to move, the press is consumed even without a focused view. The shake
            // plays only when an item holds focus and the list is idle.
            if (nextFocus == null || nextFocus == curFocus) { //没有更多选项移动了
                if (curFocus != null && getScrollState() == SCROLL_STATE_IDLE) {
                    // Up and down share the vertical shake, and the left edge uses the horizontal
                    // one.
                    if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
                        if (downAnimation == null) {
                            downAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_vertical);
                        }
                        curFocus.clearAnimation();
                        curFocus.startAnimation(downAnimation);
                    } else if (direction == View.FOCUS_LEFT) {
                        if (leftAnimation == null) {
                            leftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_horizontal);
                        }
                        curFocus.clearAnimation();
                        curFocus.startAnimation(leftAnimation);
                    }
                }
            } else {
                // Another item lies in that direction, so returning false lets the base focus
                // search move to it.
                handled = false;
            }
        }
        Logger.log(this, "NavigationGridView", "arrowScroll handled: " + handled);
        return handled;
    }

    /**
     * Only key-down events for the four d-pad keys reach arrowScroll. All other events return
     * false.
     */
    public boolean handleArrowKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction = View.FOCUS_LEFT;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    break;
                default:
                    return false;
            }
            return arrowScroll(direction);
        }
        return false;
    }

    public TabSelectListener getTabSelectListener() {
        return tabSelectListener;
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

}
