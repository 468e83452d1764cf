/*
 * Maps each layout resource of this module to the binding class that wraps a view inflated from
 * it. A static table turns the layout id into a dense index from 1 to 57. getDataBinder splits
 * that index into blocks of 50 and passes it to one of two switch methods. Each switch method
 * checks the root view's tag against the exact string "layout/<name>_0" before constructing the
 * binding. Layout ids missing from the table yield null, and collectDependencies lists four
 * further mappers from other modules and the base adapters library.
 */
package com.bratavio.plugin.playerplugin;


import app.binding.PlaybackInfoTitleBinding;
import app.binding.VideoSourceNameBinding;
import app.binding.PlaybackInfoTextBinding;
import app.binding.EpisodeTitleBinding;
import app.binding.StringTextBinding;
import app.binding.PlateImageBinding;
import app.binding.PlaybackInfoLabelBinding;
import app.binding.PlateIconBinding;
import app.binding.EmptyViewBinding;
import app.binding.PlateCardBinding;
import app.binding.LabelItemBindingImpl;
import app.binding.PlateIconBindingImpl;
import app.binding.NavigationItemBinding;
import app.binding.PlateAppItemBindingImpl;
import app.binding.VideoItemBindingImpl;
import app.binding.PlateAppIntroItemBindingImpl;
import app.binding.HtmlTextItemBindingImpl;
import app.binding.NavigationTabBindingImpl;
import app.binding.PlateAppBinding;
import app.binding.VideoThumbnailCardBinding;
import app.binding.BannerBinding;
import app.binding.VideoDetailBindingImpl;
import app.binding.PlateGifBindingImpl;
import app.binding.PlateStatsBindingImpl;
import app.binding.PlateTitleBindingImpl;
import app.binding.PlatePosterBinding;
import app.binding.MoreGridBinding;
import app.binding.PlateBannerBinding;
import app.binding.VideoCardBinding;
import app.binding.PosterFrameBinding;
import app.binding.DetailPageBindingImpl;
import app.binding.PosterItemBinding;
import app.binding.SearchGridBinding;
import app.binding.FeaturedCardBinding;
import app.binding.PlateItemBinding;
import app.binding.SearchFilterBinding;
import app.binding.NavigationPageBinding2;
import app.binding.NavigationPageBindingImpl;
import app.binding.ListBinding;
import app.binding.PosterTitleLayoutBinding;
import app.binding.VideoDetailBinding3;
import app.binding.TitlePrefixBinding;
import app.binding.PosterTitleBinding;
import app.binding.GridStateBinding;
import app.binding.PlateIconBinding3;
import app.binding.PlateGridPageBinding;
import app.binding.PlateCardDetailBinding;
import app.binding.HomePageBinding;
import app.binding.FavoriteItemBinding;
import app.binding.AboutItemBinding;
import app.binding.SettingsSectionBinding;
import app.binding.CustomTagsBinding;
import app.binding.HistoryItemBinding;
import app.binding.DeviceBinding;
import app.binding.NavigationItemBindingImpl;
import app.binding.GridPageBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; all lookup data lives in the static table, which is filled once when
 * the class loads and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the case labels of the switch methods below; the capacity
   * of 57 matches the number of entries put in the static block. A key that was never put reads as
   * 0, which getDataBinder treats as a layout this mapper does not handle.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(57);

  static {
    // Each value must equal the case label that builds that layout's binding; if an entry is
    // renumbered to another existing label, that case's tag check fails and the call throws
    // IllegalArgumentException.
    layoutIdToIndex.put(R.layout.activity_about, 1);
    layoutIdToIndex.put(R.layout.activity_category_video_layout, 2);
    layoutIdToIndex.put(R.layout.activity_device_info, 3);
    layoutIdToIndex.put(R.layout.activity_report_question, 4);
    layoutIdToIndex.put(R.layout.activity_settings, 5);
    layoutIdToIndex.put(R.layout.activity_splash, 6);
    layoutIdToIndex.put(R.layout.content_fragment_layout, 7);
    layoutIdToIndex.put(R.layout.history_fragment_layout, 8);
    layoutIdToIndex.put(R.layout.home_layout, 9);
    layoutIdToIndex.put(R.layout.item_about_layout, 10);
    layoutIdToIndex.put(R.layout.item_custom_tags, 11);
    layoutIdToIndex.put(R.layout.item_device_info_layout, 12);
    layoutIdToIndex.put(R.layout.item_dynamic_grid_cell, 13);
    layoutIdToIndex.put(R.layout.item_episode_content_layout, 14);
    layoutIdToIndex.put(R.layout.item_episode_group, 15);
    layoutIdToIndex.put(R.layout.item_explore_big_image_style, 16);
    layoutIdToIndex.put(R.layout.item_explore_five_image_style, 17);
    layoutIdToIndex.put(R.layout.item_explore_five_image_v_style, 18);
    layoutIdToIndex.put(R.layout.item_explore_four_image_style, 19);
    layoutIdToIndex.put(R.layout.item_explore_four_image_v_style, 20);
    layoutIdToIndex.put(R.layout.item_explore_icon_h_style, 21);
    layoutIdToIndex.put(R.layout.item_explore_icon_v_style, 22);
    layoutIdToIndex.put(R.layout.item_explore_image_banner_style, 23);
    layoutIdToIndex.put(R.layout.item_explore_metro_bannber_style, 24);
    layoutIdToIndex.put(R.layout.item_explore_metro_button_style, 25);
    layoutIdToIndex.put(R.layout.item_explore_metro_check_style, 26);
    layoutIdToIndex.put(R.layout.item_explore_metro_option_style, 27);
    layoutIdToIndex.put(R.layout.item_explore_metro_plate_style, 28);
    layoutIdToIndex.put(R.layout.item_explore_metro_switch_style, 29);
    layoutIdToIndex.put(R.layout.item_explore_metro_tips_style, 30);
    layoutIdToIndex.put(R.layout.item_explore_metro_title_style, 31);
    layoutIdToIndex.put(R.layout.item_explore_metro_user_info_style, 32);
    layoutIdToIndex.put(R.layout.item_explore_two_image_style, 33);
    layoutIdToIndex.put(R.layout.item_explore_two_image_v_style, 34);
    layoutIdToIndex.put(R.layout.item_favorite_video_layout, 35);
    layoutIdToIndex.put(R.layout.item_footer, 36);
    layoutIdToIndex.put(R.layout.item_history_video_layout, 37);
    layoutIdToIndex.put(R.layout.item_hor_nav_layout, 38);
    layoutIdToIndex.put(R.layout.item_keyboard_clear_style, 39);
    layoutIdToIndex.put(R.layout.item_keyboard_function_style, 40);
    layoutIdToIndex.put(R.layout.item_keyboard_layout, 41);
    layoutIdToIndex.put(R.layout.item_keyboard_mail_style, 42);
    layoutIdToIndex.put(R.layout.item_keyboard_space_style, 43);
    layoutIdToIndex.put(R.layout.item_keyboard_style, 44);
    layoutIdToIndex.put(R.layout.item_nav_layout, 45);
    layoutIdToIndex.put(R.layout.item_play_video_image_style, 46);
    layoutIdToIndex.put(R.layout.item_section_title, 47);
    layoutIdToIndex.put(R.layout.item_setting_nav_layout, 48);
    layoutIdToIndex.put(R.layout.item_video_banner_image_style, 49);
    layoutIdToIndex.put(R.layout.item_video_banner_style, 50);
    layoutIdToIndex.put(R.layout.item_video_detail_play_button, 51);
    layoutIdToIndex.put(R.layout.item_video_detail_play_content, 52);
    layoutIdToIndex.put(R.layout.item_video_image_style, 53);
    layoutIdToIndex.put(R.layout.login_activity_layout, 54);
    layoutIdToIndex.put(R.layout.mine_fragment_layout, 55);
    layoutIdToIndex.put(R.layout.search_activity, 56);
    // 57 is the highest index: (57 - 1) / 50 = 1, so it is routed to internalGetViewDataBinding1.
    layoutIdToIndex.put(R.layout.video_detail_activity_layout, 57);
  }

  /**
   * Returns a new list on each call, holding the mappers of the base adapters library and three
   * other modules, so layouts those modules own can be resolved by their own mappers rather than
   * this one.
   */
  @Override
  public List collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList result = new ArrayList(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavio.plugin.tv_base.DataBinderMapperImpl());
    result.add(new tv.huan.appstore.common.utils.DataBinderMapperImpl());
    result.add(new tv.huan.appstore.plugin.common.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view in three steps: translate the layout id to an index,
   * require a tag on the view, then dispatch by block.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so a layout id from another module fails
    // the > 0 test and ends at the null return below.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; an unknown id returns null even when the view has
      // no tag.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Lookups are split into blocks of 50 layouts each
      switch((localizedLayoutId - 1) / 50) {
        // Index 1 to 50 gives block 0 (for example 50 → 49 / 50 = 0), and index 51 to 57 gives
        // block 1 (for example 51 → 50 / 50 = 1). Subtracting 1 first keeps index 50 in the first
        // block.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for ids not in the table. An index above 100 would give block 2, which has no
    // case here, and would also end here.
    return null;
  }

  /**
   * Variant for layouts whose root is several views; it performs the same table lookup and tag
   * check as the single-view version.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so it cannot throw an index
    // error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag throws even though no binding is built
      // from the array afterwards.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case in this mapper builds a binding from multiple root views, so every path past the
    // checks returns null.
    return null;
  }

  /**
   * Handles indices 1 to 50. Each case accepts only its layout's exact tag and otherwise throws
   * IllegalArgumentException naming the layout and the received tag, so a view paired with the
   * wrong layout id fails instead of being bound.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the value from layoutIdToIndex, not an R.layout id.
    switch(internalId) {
      case 1: {
        // equals is called on the literal, so a tag that is not a String simply fails the
        // comparison rather than throwing a ClassCastException.
        if("layout/activity_about_0".equals(tag)) {
          return new GridPageBinding(component, view);
        }
        // Example: a view tagged "layout/home_layout_0" but passed with the activity_about id
        // reaches this line, and the message ends with "layout/home_layout_0".
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case 2: {
        if("layout/activity_category_video_layout_0".equals(tag)) {
          return new NavigationPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category_video_layout is invalid. Received: " + tag);
      }
      case 3: {
        if("layout/activity_device_info_0".equals(tag)) {
          return new ListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
      }
      case 4: {
        if("layout/activity_report_question_0".equals(tag)) {
          // The binding class is chosen by this case, not by the layout's name:
          // activity_report_question yields a FeaturedCardBinding.
          return new FeaturedCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_question is invalid. Received: " + tag);
      }
      case 5: {
        if("layout/activity_settings_0".equals(tag)) {
          return new NavigationPageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case 6: {
        if("layout/activity_splash_0".equals(tag)) {
          return new TitlePrefixBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case 7: {
        if("layout/content_fragment_layout_0".equals(tag)) {
          return new GridStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_fragment_layout is invalid. Received: " + tag);
      }
      case 8: {
        if("layout/history_fragment_layout_0".equals(tag)) {
          return new PlateGridPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for history_fragment_layout is invalid. Received: " + tag);
      }
      case 9: {
        if("layout/home_layout_0".equals(tag)) {
          return new HomePageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_layout is invalid. Received: " + tag);
      }
      case 10: {
        if("layout/item_about_layout_0".equals(tag)) {
          return new AboutItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_about_layout is invalid. Received: " + tag);
      }
      case 11: {
        if("layout/item_custom_tags_0".equals(tag)) {
          return new CustomTagsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_tags is invalid. Received: " + tag);
      }
      case 12: {
        if("layout/item_device_info_layout_0".equals(tag)) {
          return new DeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_info_layout is invalid. Received: " + tag);
      }
      case 13: {
        if("layout/item_dynamic_grid_cell_0".equals(tag)) {
          // EmptyViewBinding is also built for item_keyboard_space_style under case 43. The two
          // layouts share one binding class, but each still requires its own tag.
          return new EmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_grid_cell is invalid. Received: " + tag);
      }
      case 14: {
        if("layout/item_episode_content_layout_0".equals(tag)) {
          return new VideoSourceNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_content_layout is invalid. Received: " + tag);
      }
      case 15: {
        if("layout/item_episode_group_0".equals(tag)) {
          return new EpisodeTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_episode_group is invalid. Received: " + tag);
      }
      case 16: {
        if("layout/item_explore_big_image_style_0".equals(tag)) {
          return new PlateImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_big_image_style is invalid. Received: " + tag);
      }
      case 17: {
        if("layout/item_explore_five_image_style_0".equals(tag)) {
          return new PlateIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_five_image_style is invalid. Received: " + tag);
      }
      case 18: {
        if("layout/item_explore_five_image_v_style_0".equals(tag)) {
          return new PlateCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_five_image_v_style is invalid. Received: " + tag);
      }
      case 19: {
        if("layout/item_explore_four_image_style_0".equals(tag)) {
          return new PlateIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_four_image_style is invalid. Received: " + tag);
      }
      case 20: {
        if("layout/item_explore_four_image_v_style_0".equals(tag)) {
          return new PlateAppItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_four_image_v_style is invalid. Received: " + tag);
      }
      case 21: {
        if("layout/item_explore_icon_h_style_0".equals(tag)) {
          return new PlateAppIntroItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_icon_h_style is invalid. Received: " + tag);
      }
      case 22: {
        if("layout/item_explore_icon_v_style_0".equals(tag)) {
          return new PlateAppBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_icon_v_style is invalid. Received: " + tag);
      }
      case 23: {
        if("layout/item_explore_image_banner_style_0".equals(tag)) {
          return new BannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_image_banner_style is invalid. Received: " + tag);
      }
      case 24: {
        // The tag literal must match the resource name character for character. Renaming the
        // layout therefore means changing both the put in the static block and this string.
        if("layout/item_explore_metro_bannber_style_0".equals(tag)) {
          return new PlateGifBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_bannber_style is invalid. Received: " + tag);
      }
      case 25: {
        if("layout/item_explore_metro_button_style_0".equals(tag)) {
          return new PlateTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_button_style is invalid. Received: " + tag);
      }
      case 26: {
        if("layout/item_explore_metro_check_style_0".equals(tag)) {
          return new PlatePosterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_check_style is invalid. Received: " + tag);
      }
      case 27: {
        if("layout/item_explore_metro_option_style_0".equals(tag)) {
          return new PlateBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_option_style is invalid. Received: " + tag);
      }
      case 28: {
        if("layout/item_explore_metro_plate_style_0".equals(tag)) {
          return new PosterFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_plate_style is invalid. Received: " + tag);
      }
      case 29: {
        if("layout/item_explore_metro_switch_style_0".equals(tag)) {
          return new PosterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_switch_style is invalid. Received: " + tag);
      }
      case 30: {
        if("layout/item_explore_metro_tips_style_0".equals(tag)) {
          return new PlateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_tips_style is invalid. Received: " + tag);
      }
      case 31: {
        if("layout/item_explore_metro_title_style_0".equals(tag)) {
          return new PosterTitleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_title_style is invalid. Received: " + tag);
      }
      case 32: {
        if("layout/item_explore_metro_user_info_style_0".equals(tag)) {
          return new PosterTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_metro_user_info_style is invalid. Received: " + tag);
      }
      case 33: {
        if("layout/item_explore_two_image_style_0".equals(tag)) {
          return new PlateIconBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_two_image_style is invalid. Received: " + tag);
      }
      case 34: {
        if("layout/item_explore_two_image_v_style_0".equals(tag)) {
          return new PlateCardDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explore_two_image_v_style is invalid. Received: " + tag);
      }
      case 35: {
        if("layout/item_favorite_video_layout_0".equals(tag)) {
          return new FavoriteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_video_layout is invalid. Received: " + tag);
      }
      case 36: {
        if("layout/item_footer_0".equals(tag)) {
          // item_footer produces a SettingsSectionBinding; callers that cast the result must
          // expect that class for this layout.
          return new SettingsSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_footer is invalid. Received: " + tag);
      }
      case 37: {
        if("layout/item_history_video_layout_0".equals(tag)) {
          return new HistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_video_layout is invalid. Received: " + tag);
      }
      case 38: {
        if("layout/item_hor_nav_layout_0".equals(tag)) {
          // item_hor_nav_layout and item_nav_layout, under case 45, build two different classes:
          // NavigationItemBindingImpl here and NavigationItemBinding there.
          return new NavigationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hor_nav_layout is invalid. Received: " + tag);
      }
      case 39: {
        if("layout/item_keyboard_clear_style_0".equals(tag)) {
          return new PlaybackInfoTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_clear_style is invalid. Received: " + tag);
      }
      case 40: {
        if("layout/item_keyboard_function_style_0".equals(tag)) {
          return new PlaybackInfoTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_function_style is invalid. Received: " + tag);
      }
      case 41: {
        if("layout/item_keyboard_layout_0".equals(tag)) {
          return new StringTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_layout is invalid. Received: " + tag);
      }
      case 42: {
        if("layout/item_keyboard_mail_style_0".equals(tag)) {
          return new PlaybackInfoLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_mail_style is invalid. Received: " + tag);
      }
      case 43: {
        if("layout/item_keyboard_space_style_0".equals(tag)) {
          // Same binding class as case 13; only the tag string tells the two layouts apart.
          return new EmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_space_style is invalid. Received: " + tag);
      }
      case 44: {
        if("layout/item_keyboard_style_0".equals(tag)) {
          return new LabelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_style is invalid. Received: " + tag);
      }
      case 45: {
        if("layout/item_nav_layout_0".equals(tag)) {
          return new NavigationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_nav_layout is invalid. Received: " + tag);
      }
      case 46: {
        if("layout/item_play_video_image_style_0".equals(tag)) {
          return new VideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_video_image_style is invalid. Received: " + tag);
      }
      case 47: {
        if("layout/item_section_title_0".equals(tag)) {
          return new HtmlTextItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_title is invalid. Received: " + tag);
      }
      case 48: {
        if("layout/item_setting_nav_layout_0".equals(tag)) {
          return new NavigationTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_nav_layout is invalid. Received: " + tag);
      }
      case 49: {
        if("layout/item_video_banner_image_style_0".equals(tag)) {
          return new VideoThumbnailCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_banner_image_style is invalid. Received: " + tag);
      }
      // Index 50 is the last one in block 0; index 51 and above are routed to
      // internalGetViewDataBinding1.
      case 50: {
        if("layout/item_video_banner_style_0".equals(tag)) {
          return new VideoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_banner_style is invalid. Received: " + tag);
      }
    }
    // With the table as filled, every index routed here is between 1 and 50 and matches a case, so
    // this null covers only indices outside that range.
    return null;
  }

  /**
   * Handles indices 51 to 57, the second block of the split. As in block 0, each case either
   * returns its binding or throws when the tag does not match.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // item_video_detail_play_button is the first layout past the 50-entry boundary.
      case 51: {
        if("layout/item_video_detail_play_button_0".equals(tag)) {
          return new PlateStatsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_detail_play_button is invalid. Received: " + tag);
      }
      case 52: {
        if("layout/item_video_detail_play_content_0".equals(tag)) {
          return new MoreGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_detail_play_content is invalid. Received: " + tag);
      }
      case 53: {
        if("layout/item_video_image_style_0".equals(tag)) {
          return new VideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_image_style is invalid. Received: " + tag);
      }
      case 54: {
        if("layout/login_activity_layout_0".equals(tag)) {
          return new DetailPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity_layout is invalid. Received: " + tag);
      }
      case 55: {
        if("layout/mine_fragment_layout_0".equals(tag)) {
          return new SearchGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_layout is invalid. Received: " + tag);
      }
      case 56: {
        if("layout/search_activity_0".equals(tag)) {
          return new SearchFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
      }
      case 57: {
        // The final case matches the highest value in layoutIdToIndex. A new layout needs both a
        // put in the static block and a case here, and past index 100 it also needs a new block
        // case in getDataBinder.
        if("layout/video_detail_activity_layout_0".equals(tag)) {
          return new VideoDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for video_detail_activity_layout is invalid. Received: " + tag);
      }
    }
    // With the current table, every index routed here is between 51 and 57, so this null covers
    // only indices outside that range.
    return null;
  }
}
