/*
 * Maps the detail page's item models to presenters. The constructor builds two tables: ten row
 * presenters kept in a list and reached by fixed index, and six item presenters keyed by an
 * integer type (video plates 0, 2 and 6, tag button list 3, episodes 4, episode titles 5).
 * getPresenter chooses by the item's class, and for plates and details also by parent type, style
 * or poster settings. It returns null for any combination it does not map.
 */
package app.player.presenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.bratavio.plugin.playerplugin.logic.model.CustomTags;
import com.bratavio.plugin.playerplugin.logic.model.EpisodeTitle;
import com.bratavio.plugin.playerplugin.logic.model.PlateData;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;
import com.bratavio.plugin.playerplugin.logic.model.PlateDetailConfig;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;
import com.bratavio.plugin.playerplugin.logic.model.VideoSourceInfo;

import app.res.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.binding.BindCallbacks;
import ui.binding.DataBindingPresenter;
import ui.binding.ItemClickListener;
import ui.binding.ItemInteractionListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 详情页PresenterSelector
 */
public final class VideoDetailPresenterSelector extends PresenterSelector {
    /**
     * Listener shared by the three video plates and the episode and episode-title presenters for
     * focus and activation events; it may be null.
     */
    @Nullable
    private ItemInteractionListener contentPresenter;
    /**
     * getPresenter reaches these entries by position, so the order of the adds below must not
     * change.
     */
    @NotNull
    private ArrayList<Presenter> rowPresenters;
    
    @NotNull
    private HashMap<Integer, Presenter> presentersByType;

    public VideoDetailPresenterSelector(@NotNull BindCallbacks bindItemCall, @Nullable ItemClickListener clickCallback, @Nullable ItemInteractionListener contentPresenter) {
        super();
        Intrinsics.checkNotNullParameter(bindItemCall, "bindItemCall");
        this.contentPresenter = contentPresenter;
        this.rowPresenters = new ArrayList(2);
        this.presentersByType = new HashMap();
        // Plain data-binding presenters for poster and banner rows take only the bind callback;
        // none of them gets click or focus listeners.
        DataBindingPresenter smallPoster = new DataBindingPresenter(R.layout.small_poster, bindItemCall, null, null, 12, null);
        DataBindingPresenter largePoster =new DataBindingPresenter(R.layout.large_poster, bindItemCall, null, null, 12, null);
        DataBindingPresenter backgroundPoster = new DataBindingPresenter(R.layout.background_poster, bindItemCall, null, null, 12, null);
        DataBindingPresenter circlePoster =new DataBindingPresenter(R.layout.circle_poster, bindItemCall, null, null, 12, null);
        DataBindingPresenter banner =new DataBindingPresenter(R.layout.banner, bindItemCall, null, null, 12, null);
        DataBindingPresenter musicBanner =new DataBindingPresenter(R.layout.music_banner, bindItemCall, null, null, 12, null);
        DataBindingPresenter buttonListItem =new DataBindingPresenter(R.layout.button_list_item, bindItemCall, null, null, 12, null);
        DataBindingPresenter introduction =new DataBindingPresenter(R.layout.introduction, bindItemCall, null, null, 12, null);
        // The two PlateSizePresenter layouts receive the bind callback through setBindListener
        // instead of the constructor; they end up at indices 8 and 9.
        DataBindingPresenter bannerWithTag =new PlateSizePresenter(R.layout.banner_with_tag);
        bannerWithTag.setBindListener(bindItemCall);
        DataBindingPresenter detailFuncRight =new PlateSizePresenter(R.layout.detail_func_right);
        detailFuncRight.setBindListener(bindItemCall);


        rowPresenters.add(smallPoster);
        rowPresenters.add(largePoster);
        rowPresenters.add(backgroundPoster);
        rowPresenters.add(circlePoster);
        rowPresenters.add(banner);
        rowPresenters.add(musicBanner);
        rowPresenters.add(buttonListItem);
        rowPresenters.add(introduction);

        rowPresenters.add(bannerWithTag);
        rowPresenters.add(detailFuncRight);

        // Video plates get bind, click and focus listeners, so their focus changes reach
        // contentPresenter.
        DataBindingPresenter largePlate = new VideoLayoutPresenter(R.layout.large_plate);
        largePlate.setBindListener(bindItemCall);
        largePlate.setClickListener(clickCallback);
        largePlate.setFocusListener(this.contentPresenter);

        presentersByType.put( 2, largePlate);
        DataBindingPresenter smallPlate = new VideoLayoutPresenter(R.layout.small_plate);
        smallPlate.setBindListener(bindItemCall);
        smallPlate.setClickListener(clickCallback);
        smallPlate.setFocusListener(this.contentPresenter);
        presentersByType.put(0,smallPlate);
        DataBindingPresenter plateContent = new VideoLayoutPresenter(R.layout.plate_content);
        plateContent.setBindListener(bindItemCall);
        plateContent.setClickListener(clickCallback);
        plateContent.setFocusListener(this.contentPresenter);
        this.presentersByType.put(6, plateContent);

        // The tag button list receives only clicks.
        DataBindingPresenter tagButtonlist = new DataBindingPresenter(R.layout.tag_button_list, bindItemCall, null, null, 12, null);
        tagButtonlist.setClickListener(clickCallback);
        this.presentersByType.put(3, tagButtonlist);

        this.presentersByType.put(4, new EpisodeContentPresenter(this.contentPresenter));
        this.presentersByType.put(5, new EpisodeTitlePresenter(this.contentPresenter));
    }
    
    public VideoDetailPresenterSelector(BindCallbacks bindItemCall, ItemClickListener clickCallback) {
        this(bindItemCall, clickCallback, null);
    }

    /**
     * Bit 2 of mask replaces clickCallback with null and bit 4 replaces contentPresenter; other
     * bits have no effect.
     */
    public VideoDetailPresenterSelector(BindCallbacks bindItemCall, ItemClickListener clickCallback, ItemInteractionListener contentPresenter, int mask, DefaultConstructorMarker marker) {
        this(bindItemCall, (ItemClickListener)((mask & 2) != 0 ? null : clickCallback), (ItemInteractionListener)((mask & 4) != 0 ? null : contentPresenter));
    }

    @Override
    public Presenter getPresenter(@Nullable Object item) {
        int styleVal;
        Presenter presenter = null;
        
        // For a PlateData, parent type 1 uses only the two poster sizes and parent type 3 uses the
        // wider set below; any other parent type gets null.
        if (item instanceof PlateData) {
            if (((PlateData)item).getParentType() != 1) {
                if (((PlateData)item).getParentType() != 3) return null;

                int style = ((PlateData)item).getStyle();
                // Parent type 3: styles 1 to 6 map to indices 2 to 7, style 7 to the large poster
                // and style 8 to the small poster; other styles give null.
                switch (style) {
                    case 1:
                        presenter = (Presenter)this.rowPresenters.get(2);
                        break;
                    case 2:
                        presenter = (Presenter)this.rowPresenters.get(3);
                        break;
                    case 3:
                        presenter = (Presenter)this.rowPresenters.get(4);
                        break;
                    case 4:
                        presenter = (Presenter)this.rowPresenters.get(5);
                        break;
                    case 5:
                        presenter = (Presenter)this.rowPresenters.get(6);
                        break;
                    case 6:
                        presenter = (Presenter)this.rowPresenters.get(7);
                        break;
                    case 7:
                        presenter = (Presenter)this.rowPresenters.get(1);
                        break;
                    case 8:
                        presenter = (Presenter)this.rowPresenters.get(0);
                        break;
                    default:
                        presenter = null;
                }

                return presenter;
            } 
            
            styleVal = ((PlateData)item).getStyle();
            // Parent type 1: styles 0 and 2 use the small poster and styles 1 and 3 use the large
            // one; other styles give null.
            switch (styleVal) {
                case 0:
                    presenter = (Presenter)this.rowPresenters.get(0);
                    break;
                case 1:
                    presenter = (Presenter)this.rowPresenters.get(1);
                    break;
                case 2:
                    presenter = (Presenter)this.rowPresenters.get(0);
                    break;
                case 3:
                    presenter = (Presenter)this.rowPresenters.get(1);
                    break;
                default:
                    presenter = null;
            }

            return presenter;
        } 
        
        // A detail with a banner, or without one but with poster type 2, uses index 9
        // (detail_func_right). Any other detail, including one with no config, uses index 8
        // (banner_with_tag).
        if (item instanceof PlateDetail) {
            Object banner = ((PlateDetail)item).getBanner();
            if (banner == null) {
                PlateDetailConfig config = ((PlateDetail)item).getConfig();
                if (config != null) {
                    styleVal = config.getPosterType();
                    if (styleVal == 2) {
                        presenter = (Presenter)this.rowPresenters.get(9);
                        return presenter;
                    }
                }

                presenter = (Presenter)this.rowPresenters.get(8);
            } else {
                presenter = (Presenter)this.rowPresenters.get(9);
            }

            return presenter;
        } 
        
        if (item instanceof SimpleVideoInfo) {
            // The template layout is boxed as a HashMap key. Layouts other than 0, 2 and 6 use the
            // small plate of layout 0.
            int layout = ((SimpleVideoInfo)item).getTemplateLayout();
            Presenter plate = (layout == 2 || layout == 6) ? this.presentersByType.get(layout) : null;
            return plate != null ? plate : this.presentersByType.get(0);
        } 
        
        // The remaining types map one to one: tags to the tag button list, episodes to type 4 and
        // episode titles to type 5.
        if (item instanceof CustomTags) {
            return (Presenter)this.presentersByType.get(3);
        } 
        
        if (item instanceof VideoSourceInfo) {
            return (Presenter)this.presentersByType.get(4);
        } 
        
        if (item instanceof EpisodeTitle) {
            return (Presenter)this.presentersByType.get(5);
        } 
        
        // An item of any other class, including null, gets no presenter.
        return null;
    }
}
