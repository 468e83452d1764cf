/*
 * Holds view ids under their own R names, unlike res.ViewIds; the class shares its simple name
 * with res.ViewIds and playerres.ViewIds, so the import decides which set a caller gets.
 */
package resources;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int aboutIcon = R.id.aboutIcon;
    public static final int detailAttributes = R.id.detailAttributes;
    public static final int detailDuration = R.id.detailDuration;
    public static final int detailGradeValue = R.id.detailGradeValue;
    public static final int detailGrid = R.id.detailGrid;
    public static final int detailInfo = R.id.detailInfo;
    /**
     * detailNote, detailSubtitle and detailTitle are also read through ResourceIds.ViewIds as
     * edtLoginPwd, edtLoginMail and edtLoginName, so a change to these ids reaches the login
     * fields too.
     */
    public static final int detailNote = R.id.detailNote;
    public static final int detailOnlineCount = R.id.detailOnlineCount;
    public static final int detailRootLayout = R.id.detailRootLayout;
    public static final int detailSubtitle = R.id.detailSubtitle;
    public static final int detailTitle = R.id.detailTitle;
    public static final int firstRowGrid = R.id.firstRowGrid;
    public static final int gridPageGrid = R.id.gridPageGrid;
    public static final int gridPageListContainer = R.id.gridPageListContainer;
    public static final int gridPageSubtitle = R.id.gridPageSubtitle;
    public static final int gridPageTitle = R.id.gridPageTitle;
    public static final int itemContainer = R.id.itemContainer;
    public static final int itemCover = R.id.itemCover;
    /**
     * itemTitle equals res.ViewIds.play_progress_text, so one id names both.
     */
    public static final int itemTitle = R.id.itemTitle;
    /**
     * loadMoreGrid and stateLayout (below) duplicate res.ViewIds fields of the same names; both
     * resolve to one R id.
     */
    public static final int loadMoreGrid = R.id.loadMoreGrid;
    public static final int navigationGrid = R.id.navigationGrid;
    public static final int navigationHeader = R.id.navigationHeader;
    public static final int navigationVerticalGrid = R.id.navigationVerticalGrid;
    public static final int radioBox = R.id.radioBox;
    public static final int secondRadioBox = R.id.secondRadioBox;
    public static final int secondRowGrid = R.id.secondRowGrid;
    public static final int sectionDesc = R.id.sectionDesc;
    /**
     * sectionOne and sectionTwo are res.ViewIds.cl_back_to_top and cl_item_feedback under their R
     * names.
     */
    public static final int sectionOne = R.id.sectionOne;
    public static final int sectionSubtitle = R.id.sectionSubtitle;
    public static final int sectionTitle = R.id.sectionTitle;
    public static final int sectionTwo = R.id.sectionTwo;
    public static final int stateLayout = R.id.stateLayout;
    public static final int topLayout = R.id.topLayout;
    public static final int viewPager = R.id.viewPager;
}
