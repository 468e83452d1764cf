/*
 * Vertical list for content rows that keeps left and right presses inside nested horizontal rows,
 * stops at its edges, shakes at the bottom and can send focus up to a separate tab view.
 * dispatchKeyEvent gives each key to the base grid first and calls handleArrowKey only when the
 * key was not consumed. For left and right, arrowScroll consumes the press when the enclosing
 * HorizontalGridView sits on its first or last item. For up, handleArrowKey moves focus to the tab
 * view when nothing above can take it. focusTabAndScrollTop shows the tab group, focuses the tab
 * and scrolls back to the first row.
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

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import com.bratavio.plugin.playerplugin.R;

public class PluginVerticalGridView extends VerticalGridView {

    private Animation downAnimation;
    /**
     * Receives focus when moving up from the top. Up-key handling and focusTabAndScrollTop skip
     * the focus request while it is null.
     */
    private View tabView; //tab的view，默认为null
    /**
     * Optional group that focusTabAndScrollTop makes visible again before focusing the tab.
     */
    private Group group;
    /**
     * Chooses the up-key rule in handleArrowKey: arrowScroll's edge check when true, the first-row
     * check when false.
     */
    private boolean interceptFocusUp = false;
    private boolean downPressed = false;

    public PluginVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PluginVerticalGridView(Context context) {
        this(context, null);
    }

    public PluginVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 按键先交给父类处理，未处理时再按方向处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            downPressed = false;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    downPressed = false;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    downPressed = true;
                    break;
            }
        }

        // handleArrowKey runs only for keys the base grid did not consume.
        boolean handled = super.dispatchKeyEvent(event) || handleArrowKey(event);

        return handled;
    }

    /**
     * Returns true to consume the press.
     */
    public boolean arrowScroll(int direction) {
        View curFocus = findFocus();
        HorizontalGridView horizontalGridView = null;
        if (curFocus == this) {
            curFocus = null;
        } else if (curFocus != null) {
            boolean isChild = false;
            //向上查找焦点View是否在本列表内，并记录途经的HorizontalGridView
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
                    horizontalGridView = (HorizontalGridView) parent;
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
        boolean handled = false;
        // Inside a horizontal row, only left at position 0 or right at the last position is
        // consumed. Up and down return false, so the vertical list moves between rows. Example: in
        // a row of 8 items with item 7 selected, right returns true because 7 == 8 - 1.
        if (horizontalGridView != null) {
            if (direction == View.FOCUS_LEFT) {
                if (horizontalGridView.getSelectedPosition() != 0) {
                    return false;
                }
            } else if (direction == View.FOCUS_RIGHT) {
                // Without a layout manager the row's size is unknown, so the press is let through.
                if (horizontalGridView.getLayoutManager() == null) {
                    return false;
                }
                if (horizontalGridView.getSelectedPosition() != horizontalGridView.getLayoutManager().getItemCount() - 1) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
        // Outside any row, the search looks only inside this list. No result, or the same view,
        // means the list's edge.
        View nextFocus = FocusFinder.getInstance().findNextFocus(PluginVerticalGridView.this, curFocus, direction);
        if (nextFocus == null || nextFocus == curFocus) {
            // Only the bottom edge shakes. The press is consumed at any edge, including left,
            // right and up, and also when no view is focused.
            if (direction == View.FOCUS_DOWN)
            {
                if (curFocus != null) {
                    if (getScrollState() == SCROLL_STATE_IDLE) {
                        if (downAnimation == null) {
                            downAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_vertical);
                        }
                        curFocus.clearAnimation();
                        curFocus.startAnimation(downAnimation);
                    }
                }
            }
            handled = true;
        }

        return handled;
    }

    /**
     * The scroll to the first row runs even when no tab view is set.
     */
    public void focusTabAndScrollTop() {
        if (tabView != null) {
            // Views hidden through the group cannot take focus, so the group is shown before the
            // tab is focused.
            if (group != null && group.getVisibility() != View.VISIBLE) {
                group.setVisibility(VISIBLE);
            }
            tabView.requestFocus();
        }
        scrollToPosition(0);
    }

    public boolean handleArrowKey(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    handled = arrowScroll(View.FOCUS_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    handled = arrowScroll(View.FOCUS_RIGHT);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // For up, arrowScroll returns true only when nothing above is focusable in
                    // this list, so the tab takes focus at the top edge. Otherwise the key stays
                    // unconsumed.
                    if (interceptFocusUp) {
                        if (arrowScroll(View.FOCUS_UP) && tabView != null) {
                            tabView.requestFocus();
                            return true;
                        }
                    } else {
                        // Without interception, the tab is focused only when the first row is
                        // selected, something inside holds focus and no view above it lies within
                        // this list.
                        if (tabView != null
                                && getSelectedPosition() == 0
                                && findFocus() != null
                                && FocusFinder.getInstance().findNextFocus(PluginVerticalGridView.this, findFocus(), View.FOCUS_UP) == null) {
                            tabView.requestFocus();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    break;
            }
        }
        return handled;
    }

    public View getTabView() {
        return tabView;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setInterceptFocusUp(boolean interceptFocusUp) {
        this.interceptFocusUp = interceptFocusUp;
    }

    /**
     * Can be set after creation. While it is null, up presses at the top stay unconsumed under
     * both up-key rules.
     */
    public void setTabView(View tabView) {
        this.tabView = tabView;
    }
}
