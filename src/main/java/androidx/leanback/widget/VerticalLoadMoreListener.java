package androidx.leanback.widget;

/**
 * The project's leanback addition: the load-more listener of VerticalLoadMoreGridView.
 */
public interface VerticalLoadMoreListener {
    /** Selection reached the last row while more may follow: load the next page. */
    void loadMore();

    /** The grid is ready to ask for another page. */
    void loadMoreComplete();
}
