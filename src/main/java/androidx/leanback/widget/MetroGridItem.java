package androidx.leanback.widget;

/**
 * The project's leanback addition: an item of a MetroGridView, placed at a start cell and spanning some cells.
 */
public interface MetroGridItem {
    int getRowStart();

    int getColumnStart();

    int getRowSpan();

    int getColumnSpan();
}
