package androidx.leanback.widget;

/**
 * The project's leanback addition: told when a key leaves a grid at its end.
 */
public interface EndOfGridViewListener {
    /** The direction (View.FOCUS_*) the key left the grid in. */
    void onEndOfGrid(int direction);

    /** The directions to report, View.FOCUS_* bits; 0 for all. */
    int directions();
}
