/*
 * Gives the view ids this part of the app looks views up by, each field holding the generated R.id
 * value it is assigned. Most fields share the name of the id they hold. The three edtLogin fields
 * hold the ids detailSubtitle, detailTitle and detailNote, so a lookup through edtLoginMail,
 * edtLoginName or edtLoginPwd finds whichever view carries that detail id in the inflated layout.
 */
package ResourceIds;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class ViewIds {
    /**
     * The private constructor means the class is only read through its static fields and is never
     * instantiated.
     */
    private ViewIds() {
    }

    public static final int avatar = R.id.avatar;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int castGrid = R.id.castGrid;
    public static final int containerLayout = R.id.containerLayout;
    public static final int contentLayout = R.id.contentLayout;
    /**
     * edtLoginMail resolves to detailSubtitle, so a layout read through this name needs a view
     * with that id.
     */
    public static final int edtLoginMail = R.id.detailSubtitle;
    public static final int edtLoginName = R.id.detailTitle;
    /**
     * edtLoginPwd resolves to detailNote, the third of the login names that point at a detail id.
     */
    public static final int edtLoginPwd = R.id.detailNote;
    public static final int gridView = R.id.gridView;
    public static final int guideline = R.id.guideline;
    public static final int infoLayout = R.id.infoLayout;
    public static final int lockView = R.id.lockView;
    public static final int loginEntry = R.id.loginEntry;
    public static final int menuItemOne = R.id.menuItemOne;
    public static final int menuItemThree = R.id.menuItemThree;
    public static final int menuItemTwo = R.id.menuItemTwo;
    public static final int middleLayout = R.id.middleLayout;
    public static final int netSpeed = R.id.netSpeed;
    public static final int plateGridView = R.id.plateGridView;
    public static final int playButton = R.id.playButton;
    public static final int posterImage = R.id.posterImage;
    public static final int search = R.id.search;
    public static final int seekBar = R.id.seekBar;
    public static final int stateLayout = R.id.stateLayout;
    public static final int subtitleText = R.id.subtitleText;
    public static final int subtitleView = R.id.subtitleView;
    public static final int tipLayout = R.id.tipLayout;
    public static final int titleText = R.id.titleText;
    public static final int titleView = R.id.titleView;
    public static final int topLayout = R.id.topLayout;
    public static final int touchSurface = R.id.touchSurface;
    public static final int userName = R.id.userName;
    public static final int valueView = R.id.valueView;
    public static final int videoPlayer = R.id.videoPlayer;
}
