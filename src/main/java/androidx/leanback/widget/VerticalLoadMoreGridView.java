package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The project's leanback addition: a grid that asks its VerticalLoadMoreListener for the next page when the
 * selection reaches the last row. The caller answers with c0(delay) (more may follow) or a0() (no more).
 */
public class VerticalLoadMoreGridView extends com.bratavio.plugin.playerplugin.widget.VerticalGridView {
    private VerticalLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMore;

    public VerticalLoadMoreGridView(Context context) {
        this(context, null);
    }

    public VerticalLoadMoreGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (loadMoreListener != null && !loading && !noMore && position >= 0 && isInLastRow(position)) {
                    loading = true;
                    loadMoreListener.loadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(VerticalLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** A page arrived and more may follow: after delayMs the grid may ask again. */
    public void c0(long delayMs) {
        noMore = false;
        postDelayed(() -> {
            loading = false;
            if (loadMoreListener != null) loadMoreListener.loadMoreComplete();
        }, delayMs);
    }

    /** The last page arrived: the grid asks no more. */
    public void a0() {
        noMore = true;
        loading = false;
    }

    /** The tab list beside the grid: LEFT from the first column goes there. */
    public void setTabView(View tabView) {
        setLeftView(tabView);
    }
}
