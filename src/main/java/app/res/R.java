package app.res;

/**
 * Resource ids under the names this part of the app reads them by; each is the generated R id.
 */
public final class R {
    public static final class color {
        public static final int text_primary_selector = com.bratavio.plugin.playerplugin.R.color.text_primary_selector;
    }

    public static final class drawable {
        public static final int background_card_black_alpha = com.bratavio.plugin.playerplugin.R.drawable.background_card_black_alpha;
    }

    public static final class id {
        public static final int item_template_categoryId = com.bratavio.plugin.playerplugin.R.id.item_template_categoryId;
        public static final int plate_poster_image = com.bratavio.plugin.playerplugin.R.id.plate_poster_image;
        public static final int plate_video_title_text = com.bratavio.plugin.playerplugin.R.id.plate_video_title_text;
    }

    public static final class layout {
        public static final int background_poster = com.bratavio.plugin.playerplugin.R.layout.item_explore_two_image_style;
        public static final int banner = com.bratavio.plugin.playerplugin.R.layout.item_explore_two_image_v_style;
        public static final int banner_with_tag = com.bratavio.plugin.playerplugin.R.layout.item_explore_five_image_v_style;
        public static final int button_list_item = com.bratavio.plugin.playerplugin.R.layout.item_explore_icon_v_style;
        public static final int circle_poster = com.bratavio.plugin.playerplugin.R.layout.item_explore_four_image_style;
        public static final int detail_func_right = com.bratavio.plugin.playerplugin.R.layout.item_explore_five_image_v_style;
        public static final int introduction = com.bratavio.plugin.playerplugin.R.layout.item_explore_icon_h_style;
        public static final int large_plate = com.bratavio.plugin.playerplugin.R.layout.item_video_image_style;
        public static final int large_poster = com.bratavio.plugin.playerplugin.R.layout.item_explore_big_image_style;
        public static final int music_banner = com.bratavio.plugin.playerplugin.R.layout.item_explore_four_image_v_style;
        public static final int plate_content = com.bratavio.plugin.playerplugin.R.layout.item_video_banner_image_style;
        public static final int plate_grid_list = com.bratavio.plugin.playerplugin.R.layout.item_video_detail_play_content;
        public static final int small_plate = com.bratavio.plugin.playerplugin.R.layout.item_play_video_image_style;
        public static final int small_poster = com.bratavio.plugin.playerplugin.R.layout.item_explore_five_image_style;
        public static final int tag_button_list = com.bratavio.plugin.playerplugin.R.layout.item_custom_tags;
    }
}
