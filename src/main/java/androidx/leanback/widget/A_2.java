package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's leanback addition: the bridge adapter of MetroGridView, ItemBridgeAdapter's counterpart. It
 * shows an ObjectAdapter's items through their presenters and gives each holder the item's cell (F_2 items;
 * others take one cell in column 0 of their own row).
 */
public class A_2 extends RecyclerView.Adapter<A_2.d_2> {
    private ObjectAdapter adapter;
    private b_2 listener;
    FocusHighlightHandler focusHighlight;
    private final List<Presenter> presenters = new ArrayList<>();
    private final ObjectAdapter.DataObserver observer = new ObjectAdapter.DataObserver() {
        @Override public void onChanged() { notifyDataSetChanged(); }
        @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }
        @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start, count, payload); }
        @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }
        @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }
        @Override public void onItemMoved(int from, int to) { notifyItemMoved(from, to); }
    };

    /** setAdapter */
    public void j(ObjectAdapter objectAdapter) {
        if (adapter != null) adapter.unregisterObserver(observer);
        adapter = objectAdapter;
        if (adapter != null) adapter.registerObserver(observer);
        notifyDataSetChanged();
    }

    /** setAdapterListener */
    public void k(b_2 adapterListener) {
        listener = adapterListener;
    }

    public Object getItem(int position) {
        return adapter.get(position);
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        Presenter presenter = adapter.getPresenter(adapter.get(position));
        int type = presenters.indexOf(presenter);
        if (type < 0) {
            presenters.add(presenter);
            type = presenters.size() - 1;
        }
        return type;
    }

    @Override
    public d_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Presenter presenter = presenters.get(viewType);
        Presenter.ViewHolder presenterHolder = presenter.onCreateViewHolder(parent);
        d_2 holder = new d_2(presenter, presenterHolder);
        View view = holder.itemView;
        if (focusHighlight != null) {
            FocusHighlightHandler zoom = focusHighlight;
            View.OnFocusChangeListener inner = view.getOnFocusChangeListener();
            view.setOnFocusChangeListener((v, hasFocus) -> {
                zoom.onItemFocused(v, hasFocus);
                if (inner != null) inner.onFocusChange(v, hasFocus);
            });
            zoom.onInitializeView(view);
        }
        if (listener != null) listener.e(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(d_2 holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(d_2 holder, int position, List<Object> payloads) {
        Object item = adapter.get(position);
        holder.item = item;
        if (item instanceof F_2) {
            F_2 span = (F_2) item;
            holder.a = span.getColumnStart();
            holder.b = Math.max(1, span.getColumnSpan());
            holder.d = span.getRowStart();
            holder.e = Math.max(1, span.getRowSpan());
        } else {
            holder.a = 0;
            holder.b = 1;
            holder.d = position;
            holder.e = 1;
        }
        holder.presenter.onBindViewHolder(holder.holder, item, payloads);
        if (listener != null) listener.c(holder);
    }

    @Override
    public void onViewRecycled(d_2 holder) {
        holder.presenter.onUnbindViewHolder(holder.holder);
        holder.item = null;
    }

    /** The columns the items cover: the largest column start + span. */
    int spannedColumns() {
        int columns = 0;
        for (int i = 0; i < getItemCount(); i++) {
            Object item = adapter.get(i);
            columns = Math.max(columns, item instanceof F_2 ? ((F_2) item).getColumnStart() + Math.max(1, ((F_2) item).getColumnSpan()) : 1);
        }
        return columns;
    }

    /** AdapterListener: c = onBind, e = onCreate. */
    public static class b_2 {
        public void c(d_2 viewHolder) {
        }

        public void e(d_2 viewHolder) {
        }
    }

    /** ViewHolder with the item's cell: a = column, b = column span, d = row, e = row span. */
    public static class d_2 extends RecyclerView.ViewHolder {
        public final Presenter presenter;
        public final Presenter.ViewHolder holder;
        public Object item;
        public int a, b, d, e;

        d_2(Presenter presenter, Presenter.ViewHolder holder) {
            super(holder.view);
            this.presenter = presenter;
            this.holder = holder;
        }
    }
}
