/*
 * Leanback presenter that inflates a data-binding layout for each holder, writes each bound item
 * into the binding's item variable, and routes clicks and focus changes to optional listeners.
 * Binding runs from onBindViewHolder through bindViewHolder, or straight to onBindItem when there
 * are no payloads, and then to bindItem. Click and focus handlers are attached once, when the
 * holder is created, and they read the holder's current item at event time. Listeners are mutable
 * fields, so what a handler calls depends on the field values when the event fires.
 */
package ui.binding;

import e1.BindingResources;
import h1.ViewClickKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.Presenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class DataBindingPresenter extends Presenter {

    /**
     * Read at each onCreateViewHolder, so setLayoutId affects only holders created afterwards.
     */
    private int layoutId = -1;
    private BindCallbacks bindListener;

    private ItemClickListener clickListener;
    private ItemInteractionListener focusListener;

    public DataBindingPresenter(int layoutId) {
        this(layoutId, null, null, null);
    }

    public DataBindingPresenter(int layoutId, BindCallbacks bindListener) {
        this(layoutId, bindListener, null, null);
    }

    /** Kotlin's default-argument form: bits 2, 4 and 8 of mask leave the bind, click and focus listener null. */
    public DataBindingPresenter(int layoutId, BindCallbacks bindListener, ItemClickListener clickListener, ItemInteractionListener focusListener, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 (bits 2 and 4) passes the bind and click listeners as null and keeps the
        // given focus listener.
        this(layoutId, (mask & 2) != 0 ? null : bindListener, (mask & 4) != 0 ? null : clickListener, (mask & 8) != 0 ? null : focusListener);
    }

    public final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public final void setBindListener(BindCallbacks bindListener) {
        this.bindListener = bindListener;
    }

    public final void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setFocusListener(ItemInteractionListener focusListener) {
        this.focusListener = focusListener;
    }

    public final ItemClickListener getClickListener() {
        return clickListener;
    }

    public final ItemInteractionListener getFocusListener() {
        return focusListener;
    }

    public DataBindingPresenter(int layoutId, BindCallbacks bindListener, ItemClickListener clickListener, ItemInteractionListener focusListener) {
        this.layoutId = layoutId;
        this.bindListener = bindListener;
        this.clickListener = clickListener;
        this.focusListener = focusListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item, List payloads) {
        // With payloads the subclass hook bindViewHolder runs first and then reaches onBindItem.
        bindViewHolder(viewHolder, item, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The two-argument form skips bindViewHolder and passes null payloads straight to
        // onBindItem.
        onBindItem(viewHolder, item, null);
    }

    /** Hook for a bind with payloads; subclasses that override it bind through onBindViewHolder(viewHolder, item). */
    public void bindViewHolder(ViewHolder viewHolder, Object item, List payloads) {
        onBindItem(viewHolder, item, payloads);
    }

    /** Hook around bindItem for subclasses. */
    public void onBindItem(ViewHolder viewHolder, Object item, List payloads) {
        bindItem(viewHolder, item, payloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final DataBindingPresenter presenter = this;
        // Inflates with whatever layoutId is set now, without attaching the view to the parent.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        final BindingViewHolder holder = createViewHolder(dataBinding);
        // The click handler is installed only if the view is clickable and a click or focus
        // listener exists at creation; a holder created without them never gets one.
        if (holder.view.isClickable() && (clickListener != null || focusListener != null)) {
            ViewClickKt.setDebouncedClickListener$default(holder.view, 0L, view -> {
                // Clicks before the first bind, while the item is null, are ignored.
                if (holder.getItem() == null) return Unit.INSTANCE;
                // Listeners are read through the getters at click time, so later setter calls take
                // effect; the click listener fires before onItemActivated.
                ItemClickListener cl = getClickListener();
                if (cl != null) {
                    cl.onItemClick(holder, holder.getItem());
                }
                ItemInteractionListener fl = getFocusListener();
                if (fl != null) {
                    fl.onItemActivated(holder, holder.getItem());
                }
                return Unit.INSTANCE;
            }, 1, null);
        }
        // Checked only at creation; a holder created while the focus listener is null gets no
        // focus handler.
        if (focusListener != null) {
            // The presenter is passed in so that each focus change reads the focusListener field
            // as it is at that moment.
            holder.view.setOnFocusChangeListener((view, hasFocus) -> dispatchFocusChange(holder, presenter, view, hasFocus));
        }
        return holder;
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Only the bind listener is notified; the holder keeps its item and binding as they were.
        if (bindListener != null) bindListener.onUnbind((BindingViewHolder) viewHolder);
    }

    public void bindItem(ViewHolder viewHolder, Object item, final List payloads) {
        final BindingViewHolder holder = (BindingViewHolder) viewHolder;
        // The item is stored first, so click and focus handlers see the new item.
        holder.setItem(item);
        holder.getBinding().setVariable(BindingResources.item, item);
        // The bind listener runs after the item variable is set and before executePendingBindings,
        // so any variables it sets are applied in the same pass.
        if (bindListener != null) bindListener.onBind(holder, item, payloads);
        // Applies the pending binding changes now instead of waiting for the next frame.
        holder.getBinding().executePendingBindings();
    }

    /**
     * Factory hook for subclasses; bindItem and the handlers cast to BindingViewHolder, so the
     * returned holder must be one.
     */
    public BindingViewHolder createViewHolder(ViewDataBinding mBinding) {
        return new BindingViewHolder(mBinding);
    }

    // Forwards focus changes of a bound item to the focus listener.
    private static void dispatchFocusChange(BindingViewHolder holder,
                                            DataBindingPresenter presenter,
                                            View view, boolean hasFocus) {
        // Focus events that arrive before the first bind, while the item is null, are dropped.
        final Object item = holder.getItem();
        if (item != null) {
            ItemInteractionListener fl = presenter.focusListener;
            if (fl != null) {
                if (hasFocus) {
                    fl.onFocusGained(holder, item);
                } else {
                    fl.onFocusLost(holder, item);
                }
            }
        }
    }
}
