/*
 * Adapts a leanback ObjectAdapter to RecyclerView for MetroGridView. Each item is rendered by its
 * own Presenter, and each holder is given the item's cell from MetroGridItem or a default. Item
 * changes reach the grid through a DataObserver registered on the current ObjectAdapter. View
 * types are indexes into a presenter list that grows as new presenters appear. When a focus
 * highlight is set, it wraps the focus listener of each new item view. An AdapterListener hears
 * each create and bind.
 */
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's leanback addition: the bridge adapter of MetroGridView, ItemBridgeAdapter's counterpart. It
 * shows an ObjectAdapter's items through their presenters and gives each holder the item's cell (MetroGridItems;
 * others take one cell in column 0 of their own row).
 */
public class MetroItemBridgeAdapter extends RecyclerView.Adapter<MetroItemBridgeAdapter.ViewHolder> {
    private ObjectAdapter adapter;
    private AdapterListener listener;
    /**
     * Set by MetroFocusHighlightHelper and read only when a holder is created, so holders made
     * earlier keep the highlight they were built with.
     */
    FocusHighlightHandler focusHighlight;
    private final List<Presenter> presenters = new ArrayList<>();
    /**
     * Forwards each ObjectAdapter change to the RecyclerView notify call of the same kind, keeping
     * ranges and payloads.
     */
    private final ObjectAdapter.DataObserver observer = new ObjectAdapter.DataObserver() {
        @Override public void onChanged() { notifyDataSetChanged(); }
        @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }
        @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start, count, payload); }
        @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }
        @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }
        @Override public void onItemMoved(int from, int to) { notifyItemMoved(from, to); }
    };

    public void setAdapter(ObjectAdapter objectAdapter) {
        // Unregistering first stops the old ObjectAdapter's changes from reaching this adapter.
        if (adapter != null) adapter.unregisterObserver(observer);
        adapter = objectAdapter;
        if (adapter != null) adapter.registerObserver(observer);
        // A full refresh follows any swap, including a swap to null, which leaves zero items.
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        listener = adapterListener;
    }

    public Object getItem(int position) {
        // Needs an ObjectAdapter to be set; position indexes that adapter directly.
        return adapter.get(position);
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the presenter's index in presenters. For example, if the first item's
        // presenter is seen first it gets 0, and the next distinct presenter gets 1. Entries are
        // never removed, so a type stays valid for the adapter's lifetime.
        Presenter presenter = adapter.getPresenter(adapter.get(position));
        int type = presenters.indexOf(presenter);
        if (type < 0) {
            presenters.add(presenter);
            type = presenters.size() - 1;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index that getItemViewType put in presenters, so the lookup finds the
        // presenter that created it.
        Presenter presenter = presenters.get(viewType);
        Presenter.ViewHolder presenterHolder = presenter.onCreateViewHolder(parent);
        ViewHolder holder = new ViewHolder(presenter, presenterHolder);
        View view = holder.itemView;
        if (focusHighlight != null) {
            FocusHighlightHandler zoom = focusHighlight;
            // The view's existing listener is captured once, when the view is created. The zoom
            // then runs before it on every focus change, so a presenter's own focus handling still
            // runs.
            View.OnFocusChangeListener inner = view.getOnFocusChangeListener();
            view.setOnFocusChangeListener((v, hasFocus) -> {
                zoom.onItemFocused(v, hasFocus);
                if (inner != null) inner.onFocusChange(v, hasFocus);
            });
            // Sets the view's starting unfocused state before it is first shown.
            zoom.onInitializeView(view);
        }
        // The listener sees the holder after any focus wrapping is in place.
        if (listener != null) listener.onCreate(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty payload list asks the presenter for a full bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        Object item = adapter.get(position);
        holder.item = item;
        if (item instanceof MetroGridItem) {
            MetroGridItem span = (MetroGridItem) item;
            holder.column = span.getColumnStart();
            // Spans below 1 become 1, so a span of 0 still covers one cell; start positions are
            // used as given.
            holder.columnSpan = Math.max(1, span.getColumnSpan());
            holder.row = span.getRowStart();
            holder.rowSpan = Math.max(1, span.getRowSpan());
        } else {
            // An item that is not a MetroGridItem takes column 0 on its own row, matching the
            // layout default.
            holder.column = 0;
            holder.columnSpan = 1;
            holder.row = position;
            holder.rowSpan = 1;
        }
        holder.presenter.onBindViewHolder(holder.holder, item, payloads);
        if (listener != null) listener.onBind(holder);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // The item reference is dropped after unbind so a recycled holder does not keep the old
        // item.
        holder.presenter.onUnbindViewHolder(holder.holder);
        holder.item = null;
    }

    /** The columns the items cover: the largest column start + span. */
    int spannedColumns() {
        // Empty gives 0. For example, items at column 0 with span 2 and at column 3 with span 1
        // give max(2, 4) = 4; a plain item counts as 1.
        int columns = 0;
        for (int i = 0; i < getItemCount(); i++) {
            Object item = adapter.get(i);
            columns = Math.max(columns, item instanceof MetroGridItem ? ((MetroGridItem) item).getColumnStart() + Math.max(1, ((MetroGridItem) item).getColumnSpan()) : 1);
        }
        return columns;
    }

    public static class AdapterListener {
        public void onBind(ViewHolder viewHolder) {
        }

        public void onCreate(ViewHolder viewHolder) {
        }
    }

    /** ViewHolder with the item's cell. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * presenter and holder are the pair created together in onCreateViewHolder, so each holder
         * is always bound and unbound by its own presenter.
         */
        public final Presenter presenter;
        public final Presenter.ViewHolder holder;
        public Object item;
        public int column, columnSpan, row, rowSpan;

        ViewHolder(Presenter presenter, Presenter.ViewHolder holder) {
            super(holder.view);
            this.presenter = presenter;
            this.holder = holder;
        }
    }
}
