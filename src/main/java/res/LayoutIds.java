/*
 * Maps the names screens and adapters use onto layout resources whose own names often differ, so
 * finding a layout means reading the right-hand side.
 */
package res;

import com.bratavio.plugin.playerplugin.R;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activityCategoryVideoLayout = R.layout.activity_category_video_layout;
    /**
     * activitySearch maps to search_activity, the one activity layout here not named activity_*.
     */
    public static final int activitySearch = R.layout.search_activity;
    public static final int activitySettings = R.layout.activity_settings;
    public static final int activitySplash = R.layout.activity_splash;
    /**
     * emptyLayout, errorLayout and loadingLayout map to the default_empty, default_error and
     * default_loading layouts.
     */
    public static final int emptyLayout = R.layout.default_empty;
    public static final int episode_content = R.layout.item_episode_content_layout;
    public static final int episode_title = R.layout.item_episode_group;
    public static final int errorLayout = R.layout.default_error;
    public static final int favorite_item = R.layout.item_favorite_video_layout;
    public static final int history_item = R.layout.item_history_video_layout;
    public static final int home_layout = R.layout.home_layout;
    public static final int itemKeyboard = R.layout.item_keyboard_layout;
    /**
     * itemSimpleVideo and itemVideo resolve to one layout, item_video_image_style, so an edit to
     * that file changes both and the two ids compare equal.
     */
    public static final int itemSimpleVideo = R.layout.item_video_image_style;
    public static final int itemVideo = R.layout.item_video_image_style;
    public static final int item_back_to_top = R.layout.item_footer;
    public static final int item_explore_image_banner_style = R.layout.item_explore_image_banner_style;
    public static final int item_video_banner_style = R.layout.item_video_banner_style;
    public static final int item_video_detail_play_button = R.layout.item_video_detail_play_button;
    /**
     * The five key_* ids select among the item_keyboard_* layouts; key_action maps to the clear
     * style.
     */
    public static final int key_action = R.layout.item_keyboard_clear_style;
    public static final int key_character = R.layout.item_keyboard_style;
    public static final int key_function = R.layout.item_keyboard_function_style;
    public static final int key_mail = R.layout.item_keyboard_mail_style;
    public static final int key_space = R.layout.item_keyboard_space_style;
    public static final int loadingLayout = R.layout.default_loading;
    public static final int navTabItem = R.layout.item_setting_nav_layout;
    public static final int navigation_tab = R.layout.item_nav_layout;
    /**
     * The seven plate_* ids map to item_explore_metro_* layouts whose suffixes do not match the
     * field names, e.g. plate_banner to the option style and plate_poster to the bannber style.
     */
    public static final int plate_banner = R.layout.item_explore_metro_option_style;
    public static final int plate_default = R.layout.item_explore_metro_plate_style;
    public static final int plate_fill = R.layout.item_explore_metro_tips_style;
    public static final int plate_mixed = R.layout.item_explore_metro_check_style;
    public static final int plate_poster = R.layout.item_explore_metro_bannber_style;
    public static final int plate_tile = R.layout.item_explore_metro_switch_style;
    public static final int plate_title = R.layout.item_explore_metro_title_style;
}
