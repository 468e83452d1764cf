/*
 * Binds an episode title cell using the episode_title layout and copies the item's selected flag
 * onto the view, so the selected styling follows the data on each bind. Items must be
 * EpisodeTitle; any other type fails the cast.
 */
package app.player.presenter;

import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle;
import com.bratavio.plugin.playerplugin.logic.model.TabStatus;

import kotlin.jvm.internal.Intrinsics;
import res.LayoutIds;
import ui.binding.BindingViewHolder;
import ui.binding.DataBindingPresenter;
import ui.binding.ItemInteractionListener;

import java.util.List;

public final class EpisodeTitlePresenter extends DataBindingPresenter {
    public EpisodeTitlePresenter(ItemInteractionListener mItemViewClickedListener) {
        super(LayoutIds.episode_title, null, null, mItemViewClickedListener, 6, null);
    }

    @Override 
    public void bindViewHolder(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        super.onBindViewHolder(viewHolder, item);
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        TabStatus tabStatus = (EpisodeTitle) item;
        // Set on every bind, so a recycled view drops the previous item's selection.
        viewHolder.view.setSelected(tabStatus.isSelected());
    }
 
}
