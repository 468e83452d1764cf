/*
 * Shows a detail page's episode area as two grids. The first grid lists one page of episodes for
 * the chosen source type; the second is shown only when there are more episodes than one page
 * holds, and lists page titles such as "11 - 20". createViewHolder stores the binding and wires
 * both grids, so it must run before onBindViewHolder, which loads the model and rebuilds the
 * groups and then the episodes. Focusing a group title, scrolling past either end of the episode
 * grid, and activating an episode all change the shared episodeGroupIndex or episodePosition and
 * redraw the adapters. Both adapters use one VideoDetailPresenterSelector that holds this object
 * as its interaction listener, so the item presenters report focus and activation back here.
 */
package app.player.presenter;

import android.view.View;

import app.binding.PlateGridListBinding;
import app.res.R;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle;
import com.bratavio.plugin.playerplugin.logic.model.PlateBindingCommand;
import com.bratavio.plugin.playerplugin.logic.model.TabStatus;
import com.bratavio.plugin.playerplugin.logic.model.VideoSourceInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoSourceTypeInfo;
import com.bratavio.plugin.playerplugin.presenter.model.PagedListModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.log.Logger;
import listener.HorizontalLoadMoreListener;

import org.jetbrains.annotations.NotNull;

import ui.binding.BindCallbacks;
import ui.binding.BindingViewHolder;
import ui.binding.DataBindingPresenter;
import ui.binding.ItemClickListener;
import ui.binding.ItemInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集详情页面的内容展示器，负责展示剧集列表及剧集分组
 */
public final class VideoDetailContentPresenter extends DataBindingPresenter implements ItemInteractionListener {
    private final String TAG;
    private final VideoDetailPresenterSelector presenterSelector;

    public VideoDetailContentPresenter(
            @NotNull BindCallbacks bindItemCall
    ) {
        super(R.layout.plate_grid_list);
        this.TAG = "VideoDetailPlayContentPresenter";


        // getClickListener is read once here, so the selector keeps whichever listener is present
        // at construction.
        this.presenterSelector = new VideoDetailPresenterSelector(bindItemCall, getClickListener(), this);
        this.sourceAdapter = new ArrayObjectAdapter(this.presenterSelector);
        this.episodeAdapter = new ArrayObjectAdapter(this.presenterSelector);
        // A page size of 10 drives both the chunking of episodes and the group boundaries.
        this.pageSize = 10;
    }

    private PlateGridListBinding binding;
    private ArrayObjectAdapter sourceAdapter;
    private ArrayObjectAdapter episodeAdapter;
    /**
     * Source types come from the bound model and sourceTypeIndex picks one of them.
     * episodePosition is the selected episode's absolute index across all pages, and
     * episodeGroupIndex is the page currently shown.
     */
    private ArrayList<VideoSourceTypeInfo> sourceTypes;
    private int sourceTypeIndex;
    private int episodePosition;
    private int episodeGroupIndex;
    private int pageSize;

    /**
     * Rebuilds the episode grid from the page that episodeGroupIndex selects. The chosen source
     * type's list is split into pageSize chunks, and each item of the chosen chunk gets its
     * absolute position and a selected flag. An empty list, or a group index past the last chunk,
     * leaves the grid empty; a sourceTypeIndex outside sourceTypes throws.
     */
    private final void updateSourceItems() {
        this.sourceAdapter.clear();
        VideoSourceTypeInfo config = sourceTypes == null ? null : sourceTypes.get(sourceTypeIndex);
        java.util.List<VideoSourceInfo> videoSourceInfos = config == null ? null : config.getSourceList();
        if (videoSourceInfos != null && !videoSourceInfos.isEmpty()) {
            java.util.List<java.util.List<VideoSourceInfo>> splitList = CollectionsKt.chunked(videoSourceInfos, this.pageSize);
            java.util.List selectedVideoInfo = CollectionsKt.getOrNull((java.util.List<? extends java.util.List>) splitList, episodeGroupIndex);
            if (selectedVideoInfo != null) {
                int index = 0;
                java.lang.Iterable pageItems = (java.lang.Iterable) selectedVideoInfo;
                for (java.lang.Object item : pageItems) {
                    int itemIndex = index++;
                    if (itemIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    VideoSourceInfo it = (VideoSourceInfo) item;
                    // Example: with pageSize 10 and group 1, the fourth item (itemIndex 3) gets
                    // position 13, and it is selected only if episodePosition is 13.
                    int position = this.pageSize * episodeGroupIndex + itemIndex;
                    it.setPosition(position);
                    it.setSelected(position == episodePosition);
                    String sourceName = it.getSourceName();

                    // Names of the form 第…集 are renumbered from the absolute position, so position
                    // 13 becomes 第14集; other names are kept as they are.
                    if (sourceName != null && StringsKt.startsWith(sourceName, "第", false) && StringsKt.endsWith(sourceName, "集", false)) {
                        it.setSourceName("第" + (position + 1) + "集");
                    }
                    this.sourceAdapter.add(it);
                }
            }
        }
    }

    /**
     * Rebuilds the group titles and resets episodeGroupIndex to the page that holds
     * episodePosition, so it must run before updateSourceItems. One title is added per pageSize
     * items, each with its group number as position and type "2", which is the type onFocusGained
     * reacts to.
     */
    private final void updateEpisodeGroups() {
        this.episodeAdapter.clear();
        VideoSourceTypeInfo videoSourceTypeInfo = sourceTypes == null ? null : sourceTypes.get(sourceTypeIndex);
        final java.util.List<VideoSourceInfo> videoSourceInfos = videoSourceTypeInfo == null ? null : videoSourceTypeInfo.getSourceList();
        int sourceCount = videoSourceInfos == null ? 0 : videoSourceInfos.size();

        // Groups appear only when the list is longer than one page; exactly pageSize items still
        // fit on a single page.
        if (this.pageSize < sourceCount) {
            this.binding.secondGrid.setVisibility(View.VISIBLE);
            // 根据选中的剧集确定默认的剧集组
            int defaultGroupIndex = this.episodePosition / this.pageSize;
            episodeGroupIndex = defaultGroupIndex;

            int index = 0;
            int parent = 0;

            if (videoSourceInfos != null) {
                int itemIndex = 0;
                for (VideoSourceInfo videoSource : videoSourceInfos) {
                    itemIndex++;
                    int currentIndex = index++;
                    if (currentIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    // Example with pageSize 10 and 25 items: titles start at indices 0, 10 and 20,
                    // with itemIndex 1, 11 and 21 and ends 10, 20 and 25 (clamped to the size).
                    // This gives 1 - 10, 11 - 20 and 21 - 25. A last group of one item, as with 21
                    // items, gets the single number 21.
                    if (currentIndex % this.pageSize == 0) {
                        int end = currentIndex + this.pageSize > videoSourceInfos.size() ? videoSourceInfos.size() : currentIndex + this.pageSize;
                        String title;
                        if (itemIndex >= end) {
                            title = String.valueOf(itemIndex);
                        } else {
                            title = itemIndex + " - " + end;
                        }

                        EpisodeTitle episodeTitle = new EpisodeTitle(title, parent, "2");
                        episodeTitle.setSelected(defaultGroupIndex == parent);

                        this.episodeAdapter.add(episodeTitle);

                        parent++;
                    }
                }
            }
        } else {
            this.binding.secondGrid.setVisibility(View.GONE);
            // A single page holds every source, so it is always group 0.
            episodeGroupIndex = 0;
        }
    }

    /**
     * Wires the episode grid to sourceAdapter and turns pages when focus moves past either end of
     * the grid.
     */
    private final void initSourceGrid() {
        final ItemBridgeAdapter presenter = new ItemBridgeAdapter(this.sourceAdapter);
        this.binding.firstGrid.setHorizontalSpacing((int) PlateBindingCommand.Companion.getEPISODE_PLATE_SPACE());
        this.binding.firstGrid.setAdapter(presenter);
        this.binding.firstGrid.setFocusScrollStrategy(1);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(presenter, FocusHighlight.ZOOM_FACTOR_SMALL, false);

        this.binding.firstGrid.setHorizontalGridLoadMoreListener(new HorizontalLoadMoreListener() {
            @Override
            public boolean loadMore(java.lang.Object... obj) {
                Logger.i(this, VideoDetailContentPresenter.this.TAG, "onLoadMore", false, null, 12, null);
                // Advances only while a later group exists. With the groups hidden the episode
                // adapter is empty, so size - 1 is -1 and paging never starts.
                if (VideoDetailContentPresenter.this.episodeGroupIndex < VideoDetailContentPresenter.this.episodeAdapter.size() - 1) {
                    VideoDetailContentPresenter.this.episodeGroupIndex++;
                    VideoDetailContentPresenter.this.updateSourceItems();
                    // Focus lands on the first item of the new page, continuing the forward move.
                    binding.firstGrid.setSelectedPosition(0);

                    VideoDetailContentPresenter.this.updateSelectedState(VideoDetailContentPresenter.this.episodeAdapter, VideoDetailContentPresenter.this.episodeGroupIndex);
                    return true;
                }

                return false;
            }

            @Override
            public boolean loadPrevious() {
                if (VideoDetailContentPresenter.this.episodeGroupIndex > 0) {
                    VideoDetailContentPresenter.this.episodeGroupIndex--;
                    VideoDetailContentPresenter.this.updateSourceItems();
                    // Going back lands on the last item of the previous page, which is always full
                    // because only the final chunk can be short.
                    binding.firstGrid.setSelectedPosition(sourceAdapter.size() - 1);

                    VideoDetailContentPresenter.this.updateSelectedState(VideoDetailContentPresenter.this.episodeAdapter, VideoDetailContentPresenter.this.episodeGroupIndex);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private final void initEpisodeGrid() {
        ItemBridgeAdapter presenter = new ItemBridgeAdapter(this.episodeAdapter);
        binding.secondGrid.setHorizontalSpacing((int) PlateBindingCommand.Companion.getEPISODE_PLATE_SPACE());
        binding.secondGrid.setAdapter(presenter);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(presenter, FocusHighlight.ZOOM_FACTOR_SMALL, false);
    }

    /**
     * Marks the items whose position equals the given one as selected and clears the rest, for
     * either group titles or episodes, then redraws the whole adapter. Titles use group numbers as
     * positions and episodes use absolute indices, so callers must pass the matching kind.
     */
    private final void updateSelectedState(ArrayObjectAdapter adapter, int position) {
        int count = adapter.size();
        int index = 0;
        int i = 0;
        while (i < count) {
            int currentIndex = i++;
            Object item = adapter.get(currentIndex);
            if (item instanceof EpisodeTitle) {
                ((EpisodeTitle) item).setSelected(((EpisodeTitle) item).getPosition() == position);
            } else if (item instanceof VideoSourceInfo) {
                ((VideoSourceInfo) item).setSelected(((VideoSourceInfo) item).getPosition() == position);
            }
        }
        adapter.notifyArrayItemRangeChanged(index, adapter.size());
    }

    @Override
    public void onItemActivated(@NotNull BindingViewHolder holder, @NotNull Object data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.i(this, TAG, "onItemClick data = " + data, false, null, 12, null);
        if (data instanceof VideoSourceInfo) {
            // Only episodes react to activation. The absolute position is stored so that later
            // page rebuilds in updateSourceItems keep the mark.
            episodePosition = ((VideoSourceInfo) data).getPosition();

            // 更新选中的剧集
            updateSelectedState(this.sourceAdapter, episodePosition);
            ItemClickListener clickCallback = getClickListener();
            if (clickCallback != null) {
                clickCallback.onItemClick(holder, data);
            }
        }
    }

    @Override
    public void onFocusLost(@NotNull BindingViewHolder holder, @NotNull Object data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.i(this, TAG, "onItemPreSelected", false, null, 12, null);
        if (data instanceof TabStatus) {
            holder.view.setSelected(((TabStatus) data).isSelected());
        }
    }

    @Override
    public void onFocusGained(@NotNull BindingViewHolder holder, @NotNull Object data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.i(this, TAG, "onItemSelected", false, null, 12, null);
        if (data instanceof TabStatus) {
            holder.view.setSelected(((TabStatus) data).isSelected());
        }

        if (data instanceof EpisodeTitle) {
            // Focusing a different group title switches pages right away; refocusing the current
            // group is ignored, so the grid is not rebuilt.
            if (Intrinsics.areEqual(((EpisodeTitle) data).getType(), "2") && episodeGroupIndex != ((EpisodeTitle) data).getPosition()) {
                updateSelectedState(this.episodeAdapter, ((EpisodeTitle) data).getPosition());
                episodeGroupIndex = ((EpisodeTitle) data).getPosition();
                updateSourceItems();
            }
        } else if (data instanceof VideoSourceInfo) {

        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item, List list) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        super.onBindViewHolder(viewHolder, item, list);

        // The model's page index chooses the source type, and its page-size value is stored as the
        // selected episode position. Groups are rebuilt first because that step resets
        // episodeGroupIndex to the page holding that position.
        sourceTypes = ((PagedListModel) item).getItems();
        sourceTypeIndex = ((PagedListModel) item).getPageIndex();
        episodePosition = ((PagedListModel) item).getPageSize();
        Logger.i(this, TAG, "bindViewHolder: " + ((PagedListModel) item).getItems() + ", sourceIndex = " + sourceTypeIndex + ", episodePosition= " + episodePosition, false, null, 12, null);

        updateEpisodeGroups();
        updateSourceItems();
    }

    @Override
    public BindingViewHolder createViewHolder(ViewDataBinding viewDataBinding) {
        Intrinsics.checkNotNullParameter(viewDataBinding, "dataBinding");
        BindingViewHolder viewHolder = super.createViewHolder(viewDataBinding);
        // The binding is kept for all later grid updates, and both grids are wired before any bind
        // fills them.
        binding = (PlateGridListBinding) viewDataBinding;

        initSourceGrid();
        initEpisodeGrid();
        return viewHolder;
    }
}
