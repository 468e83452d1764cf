/*
 * Holds view ids under caller-facing names; several fields resolve to R ids of a different name,
 * so search layouts for the right-hand id.
 */
package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int actionButton = R.id.actionButton;
    public static final int btn_search = R.id.search;
    public static final int btn_user = R.id.loginEntry;
    public static final int cardTitleText = R.id.cardTitleText;
    /**
     * cl_back_to_top and cl_item_feedback are R.id.sectionOne and R.id.sectionTwo, which
     * resources.ViewIds also exposes under those names, so both fields equal their counterparts
     * there.
     */
    public static final int cl_back_to_top = R.id.sectionOne;
    public static final int cl_item_feedback = R.id.sectionTwo;
    public static final int contentLayout = R.id.contentLayout;
    public static final int coverImage = R.id.coverImage;
    public static final int durationText = R.id.durationText;
    public static final int headingText = R.id.headingText;
    public static final int leftCard = R.id.leftCard;
    public static final int listGrid = R.id.listGrid;
    /**
     * loadMoreGrid and stateLayout hold the same values as the fields of those names in
     * resources.ViewIds.
     */
    public static final int loadMoreGrid = R.id.loadMoreGrid;
    public static final int metroGrid = R.id.metroGrid;
    public static final int navContainer = R.id.navContainer;
    public static final int navGrid = R.id.navGrid;
    public static final int plate_title_tag = R.id.plate_title_tag;
    /**
     * play_progress_text is R.id.itemTitle, the same value as resources.ViewIds.itemTitle.
     */
    public static final int play_progress_text = R.id.itemTitle;
    public static final int posterImage = R.id.posterImage;
    public static final int ratingText = R.id.ratingText;
    public static final int rightCard = R.id.rightCard;
    public static final int scrollView = R.id.scrollView;
    public static final int splitGuide = R.id.splitGuide;
    public static final int stateLayout = R.id.stateLayout;
    public static final int tagText = R.id.tagText;
    public static final int titleText = R.id.titleText;
    public static final int tv_header = R.id.tv_header;
    public static final int wrapTag = R.id.wrapTag;
}
