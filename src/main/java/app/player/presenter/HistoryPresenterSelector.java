/*
 * Chooses between two HistoryPresenter instances by item class: HistoryVideo items get the
 * history_item layout and FavoriteVideo items get the favorite_item layout. Both presenters share
 * the bind, click and focus listeners passed in, and any other item gets null.
 */
package app.player.presenter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

import res.LayoutIds;
import ui.binding.BindCallbacks;
import ui.binding.ItemClickListener;
import ui.binding.ItemInteractionListener;

import java.util.ArrayList;

public final class HistoryPresenterSelector extends PresenterSelector {
    /**
     * Index 0 holds the history presenter and index 1 the favorite presenter; getPresenter depends
     * on this order.
     */
    private ArrayList presenters;
    public HistoryPresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, ItemInteractionListener mItemFocusClickListener) {
         presenters = new ArrayList(2);
        
        // Mask 1 makes HistoryPresenter fall back to the history_item layout.
        HistoryPresenter historyPresenter = new HistoryPresenter(0, 1, null);
        historyPresenter.setBindListener(mBindItemCall); 
        historyPresenter.setClickListener(mItemClickListener);
        historyPresenter.setFocusListener(mItemFocusClickListener);
        presenters.add(historyPresenter);


        HistoryPresenter presenter2 = new HistoryPresenter(LayoutIds.favorite_item);
        presenter2.setBindListener(mBindItemCall); 
        presenter2.setClickListener(mItemClickListener);
        presenter2.setFocusListener(mItemFocusClickListener);
        presenters.add(presenter2);
     

    }

    public /* synthetic */ HistoryPresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, ItemInteractionListener mItemFocusClickListener, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in the mask replaces the matching listener with null: bit 0 the bind
        // callback, bit 1 the click listener and bit 2 the focus listener.
        this((i & 1) != 0 ? null : mBindItemCall, (i & 2) != 0 ? null : mItemClickListener, (i & 4) != 0 ? null : mItemFocusClickListener);
    }
  
    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof HistoryVideo) {
            return (Presenter) presenters.get(0);
        }
        if (item instanceof FavoriteVideo) {
            return (Presenter) presenters.get(1);
        } 
        return null;
    }

}
