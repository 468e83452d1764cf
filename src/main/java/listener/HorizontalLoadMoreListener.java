package listener;

/**
 * Asked for more when a grid's focus runs into its end: loadMore (right edge, or the "more" item of a row, with
 * its tag), loadPrevious (left edge). Each returns whether it handled the move; unhandled moves bounce.
 */
public interface HorizontalLoadMoreListener {
    boolean loadMore(Object... params);

    default boolean loadPrevious() {
        return false;
    }

    default boolean canLoadMore() {
        return true;
    }
}
