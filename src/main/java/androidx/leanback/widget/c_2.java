package androidx.leanback.widget;

/** The project's leanback addition: OnItemViewClickedListener whose click arrives as i(..) (the content page). */
public interface c_2 extends OnItemViewClickedListener {
    void i(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row);

    @Override
    default void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        i(itemViewHolder, item, rowViewHolder, row);
    }
}
