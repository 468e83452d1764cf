/*
 * Lays out a short grid of cells, placing each child at the cell its MetroItemBridgeAdapter holder
 * carries. Each pass scraps and re-adds every item, so nothing scrolls inside the grid itself. The
 * grid records the bottom row covered as rowCount and tracks the focused child's adapter position.
 * Cells are square: the same cell size is used for both columns and rows. A hovering pointer moves
 * focus to an item when the grid is registered as that view's generic motion listener.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The project's leanback addition: a metro grid. Each item of its MetroItemBridgeAdapter sits at its cell (column, row)
 * on square cells of width / column count, with the size its presenter gives it. All items are laid out (the
 * grid is meant to be short; a scrolling parent scrolls it). Hovering a focusable item with a pointer focuses it.
 */
public class MetroGridView extends RecyclerView implements View.OnGenericMotionListener {
    /**
     * Integer.MIN_VALUE marks that no count was set, so layout takes the columns the adapter's
     * items span.
     */
    private int columnCount = Integer.MIN_VALUE;
    private int rowCount;
    private int selectedPosition = NO_POSITION;

    public MetroGridView(Context context) {
        this(context, null);
    }

    public MetroGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetroGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new MetroLayoutManager());
        // With no item animator, each change shows at once at the place onLayoutChildren gives it.
        setItemAnimator(null);
        // The grid keeps focus only when no child takes it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    /** The column count set, or Integer.MIN_VALUE when the items decide it. */
    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    /** The columns the items cover. */
    public int getRowOrColumnCount() {
        // Any other adapter counts as one column, which puts every item in column 0.
        return getAdapter() instanceof MetroItemBridgeAdapter ? ((MetroItemBridgeAdapter) getAdapter()).spannedColumns() : 1;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // The position follows each focus change inside the grid; it is NO_POSITION if the child
        // has no adapter position.
        selectedPosition = getChildAdapterPosition(child);
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        // Only a hover entering a focusable view that lacks focus is handled; the result is
        // whether focus moved, and every other event goes on unhandled.
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER && v.isFocusable() && !v.hasFocus()) {
            return v.requestFocus();
        }
        return false;
    }

    private final class MetroLayoutManager extends LayoutManager {
        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            // Each pass removes every view and adds all items back, so layout cost grows with the
            // item count.
            detachAndScrapAttachedViews(recycler);
            int columns = columnCount != Integer.MIN_VALUE ? columnCount : getRowOrColumnCount();
            // For example, width 1000 with 20 px padding on each side and 4 columns gives a cell
            // of 240. Math.max keeps the divisor at 1 when the count is 0, as with an empty
            // adapter, or negative.
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) Math.max(1, columns);
            int rows = 0;
            for (int i = 0; i < state.getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                ViewHolder holder = getChildViewHolder(child);
                // Holders of other adapters sit in column 0 on the row equal to their position,
                // spanning one row.
                int column = 0, row = i, rowSpan = 1;
                if (holder instanceof MetroItemBridgeAdapter.ViewHolder) {
                    column = ((MetroItemBridgeAdapter.ViewHolder) holder).column;
                    row = ((MetroItemBridgeAdapter.ViewHolder) holder).row;
                    rowSpan = ((MetroItemBridgeAdapter.ViewHolder) holder).rowSpan;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Column 2 with a 240 cell lands at 20 + 480 + the left margin; rows use the same
                // cell, so row 1 starts 240 below the top padding.
                int left = getPaddingLeft() + Math.round(column * cell) + lp.leftMargin;
                int top = getPaddingTop() + Math.round(row * cell) + lp.topMargin;
                // The child keeps its own measured size; the span does not stretch it to fill its
                // cells.
                layoutDecorated(child, left, top, left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
                // For example, an item at row 2 with rowSpan 2 raises rows to 4, one past its last
                // row.
                rows = Math.max(rows, row + rowSpan);
            }
            // rowCount is set only after a layout pass and reads 0 before the first one.
            rowCount = rows;
        }
    }
}
