/*
 * Turns a layout resource id plus an inflated root view into the generated ViewDataBinding object
 * for that layout, as used by Android data binding. A static SparseIntArray converts each R.layout
 * id into a small local index, and getDataBinder switches on that index, checks that the root
 * view's tag equals the expected "layout/<name>_0" string and constructs the matching binding
 * class. Ids that are not in the table give null rather than an error, which leaves the lookup
 * open to other mappers; collectDependencies names the library's base-adapters mapper as one of
 * them. The array overload handles only the one layout whose binding is built from several root
 * views.
 */
package com.elrinix.app.podcast;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AboveKeyguardBindingImpl;
import app.databinding.AccountEditBindingImpl;
import app.databinding.ActivityForgetPwdBinding;
import app.databinding.ActivityLoginBindingImpl;
import app.databinding.ActivitySignUpBindingImpl;
import app.databinding.AplayerLogoBindingImpl;
import app.databinding.AudioPlayerBindingImpl;
import app.databinding.CategoryHeaderBinding;
import app.databinding.CategoryListBinding;
import app.databinding.CellularSettingsBindingImpl;
import app.databinding.ChannelsBinding;
import app.databinding.CommentActivityBindingImpl;
import app.databinding.CommentItemBinding;
import app.databinding.CommentsBinding2;
import app.databinding.DownloadedItemBindingImpl;
import app.databinding.DownloadedPodcastItemBinding;
import app.databinding.DownloadedPopmenuBindingImpl;
import app.databinding.DownloadingBinding;
import app.databinding.DownloadingBindingImpl;
import app.databinding.DownloadsBinding2;
import app.databinding.DrawerMenuBinding;
import app.databinding.DrawerMenuBindingImpl;
import app.databinding.EmptyHintBindingImpl;
import app.databinding.EpisodeItemBinding2;
import app.databinding.EpisodeItemBindingImpl;
import app.databinding.EpisodeMenuBinding;
import app.databinding.FailedDownloadItemDividerBindingImpl;
import app.databinding.FavoriteListBindingImpl;
import app.databinding.FollowingListBinding;
import app.databinding.FragmentSearchBindingImpl;
import app.databinding.GuestRedirectDialogBindingImpl;
import app.databinding.HistoryBindingImpl;
import app.databinding.HomeBindingImpl;
import app.databinding.HomePageItemBindingImpl;
import app.databinding.HomePagePodcastItemBinding;
import app.databinding.HomePodcastItemBindingImpl;
import app.databinding.ListeningAnalysisBindingImpl;
import app.databinding.LoadingVisibilityBinding;
import app.databinding.LoginBinding;
import app.databinding.LoginBinding2;
import app.databinding.LoginBindingImpl;
import app.databinding.LoginBindingImpl2;
import app.databinding.LoginOptionsBindingImpl;
import app.databinding.MainTabsBindingImpl;
import app.databinding.MiniPlayerBindingImpl;
import app.databinding.NotificationSettingsBindingImpl;
import app.databinding.OrganizationBindingImpl;
import app.databinding.PdfReaderBindingImpl;
import app.databinding.PlayerDescBindingImpl;
import app.databinding.PlaylistBindingImpl;
import app.databinding.PlaylistEditBinding;
import app.databinding.EpisodeItemBindingImpl2;
import app.databinding.PlaylistItemBinding;
import app.databinding.PlaylistListBindingImpl;
import app.databinding.PlaylistItemBinding2;
import app.databinding.PlaylistManageBindingImpl;
import app.databinding.PodcastEpisodesBinding;
import app.databinding.PodcastInfoBindingImpl;
import app.databinding.PodcastInfoEpisodeItemBindingImpl;
import app.databinding.PodcastInfoEpisodeLoadmoreBindingImpl;
import app.databinding.PodcastDescBindingImpl;
import app.databinding.PodcastDescriptionBindingImpl;
import app.databinding.PodcastNotifyItemBinding;
import app.databinding.PodcastTagListBindingImpl;
import app.databinding.RadioOptionsBinding;
import app.databinding.RecyclerTitleBinding;
import app.databinding.SearchFragmentBindingImpl;
import app.databinding.SelectPlaylistBindingImpl;
import app.databinding.SettingsBinding2;
import app.databinding.SettingsFragmentBindingImpl;
import app.databinding.TimeListBindingImpl;
import app.databinding.SortDialogBindingImpl;
import app.databinding.SpeedControlBindingImpl;
import app.databinding.SpeedSettingBinding;
import app.databinding.SsoLoginBindingImpl;
import app.databinding.TagItemLayoutBinding;
import app.databinding.VPlayerMenuDialogBindingImpl;
import app.databinding.VideoPlayerBindingImpl;
import app.databinding.VinCastsBinding;

import com.elrinix.app.ehthelines.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields. All lookup data sits in the static table, which the class initializer
 * fills once before any method can run; the methods below only read it afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to local indices 1..80
  private static final SparseIntArray layoutIds = new SparseIntArray(80);

  static {
    // Each local index must be unique and greater than zero. SparseIntArray.get returns 0 for a
    // missing key, and getDataBinder treats 0 as "not a layout of this module", so a layout mapped
    // to 0 would silently resolve to null.
    layoutIds.put(R.layout.activity_above_keyguard, 1);
    layoutIds.put(R.layout.activity_audio_player, 2);
    layoutIds.put(R.layout.activity_category, 3);
    layoutIds.put(R.layout.activity_cellular_control_settings, 4);
    layoutIds.put(R.layout.activity_channels, 5);
    layoutIds.put(R.layout.activity_choose_settings_item, 6);
    layoutIds.put(R.layout.activity_comments, 7);
    layoutIds.put(R.layout.activity_downloads, 8);
    layoutIds.put(R.layout.activity_edit_playlist, 9);
    layoutIds.put(R.layout.activity_episode_search, 10);
    layoutIds.put(R.layout.activity_favorite, 11);
    layoutIds.put(R.layout.activity_following, 12);
    layoutIds.put(R.layout.activity_forget_pwd, 13);
    layoutIds.put(R.layout.activity_gt_pre_login, 14);
    layoutIds.put(R.layout.activity_home_page, 15);
    layoutIds.put(R.layout.activity_input_orgnization, 16);
    layoutIds.put(R.layout.activity_listening_analysis, 17);
    layoutIds.put(R.layout.activity_login, 18);
    layoutIds.put(R.layout.activity_main, 19);
    layoutIds.put(R.layout.activity_notification_settings, 20);
    layoutIds.put(R.layout.activity_oxford_login, 21);
    layoutIds.put(R.layout.activity_oxford_pre_login, 22);
    layoutIds.put(R.layout.activity_pdf_reader, 23);
    layoutIds.put(R.layout.activity_play_history, 24);
    layoutIds.put(R.layout.activity_playlist, 25);
    layoutIds.put(R.layout.activity_playlist_from_home, 26);
    layoutIds.put(R.layout.activity_playlist_list, 27);
    layoutIds.put(R.layout.activity_podcast_comment, 28);
    layoutIds.put(R.layout.activity_podcast_tag_list, 29);
    layoutIds.put(R.layout.activity_pre_login, 30);
    layoutIds.put(R.layout.activity_pro_login, 31);
    layoutIds.put(R.layout.activity_pro_pre_login, 32);
    layoutIds.put(R.layout.activity_select_playlist, 33);
    layoutIds.put(R.layout.activity_settings_new, 34);
    layoutIds.put(R.layout.activity_sign_up, 35);
    layoutIds.put(R.layout.activity_slalom_pre_login, 36);
    layoutIds.put(R.layout.activity_sleep_alarm, 37);
    layoutIds.put(R.layout.activity_switch_language, 38);
    layoutIds.put(R.layout.activity_vincasts_pre_login, 39);
    layoutIds.put(R.layout.activity_vplayer_v2, 40);
    layoutIds.put(R.layout.aplayer_desc_layout, 41);
    layoutIds.put(R.layout.aplayer_logo_layout, 42);
    layoutIds.put(R.layout.channels_item_layout, 43);
    layoutIds.put(R.layout.channels_playlist_item, 44);
    layoutIds.put(R.layout.channels_podcast_item, 45);
    layoutIds.put(R.layout.content_create_playlist, 46);
    layoutIds.put(R.layout.content_home, 47);
    layoutIds.put(R.layout.downloaded_item_layout, 48);
    layoutIds.put(R.layout.downloaded_popmenu_layout, 49);
    // Index 50 is the highest value in group 0, because (50 - 1) / 50 = 0. The next entry, 51,
    // gives (51 - 1) / 50 = 1 and so lands in the second group of the outer switch.
    layoutIds.put(R.layout.downloaded_sort_dialog_layout, 50);
    // Every index from 51 upward must have a case inside the "case 1" block of getDataBinder. A
    // value with no case there falls through to the break and returns null.
    layoutIds.put(R.layout.downloading_list_item_layout, 51);
    layoutIds.put(R.layout.episode_item_detail_dialog, 52);
    layoutIds.put(R.layout.failed_downloading_item_divider, 53);
    layoutIds.put(R.layout.favorite_item, 54);
    layoutIds.put(R.layout.following_item_layout, 55);
    layoutIds.put(R.layout.following_podcast_item, 56);
    layoutIds.put(R.layout.fragment_channels, 57);
    layoutIds.put(R.layout.fragment_downloaded, 58);
    layoutIds.put(R.layout.fragment_downloading, 59);
    // The indices jump from 59 to 61, so no layout uses 60. The switch cases below follow the
    // table's values, not a running count, so any new entry must use the same number in both
    // places.
    layoutIds.put(R.layout.fragment_search, 61);
    layoutIds.put(R.layout.fragment_settings, 62);
    layoutIds.put(R.layout.guest_redirect_external_dialog, 63);
    layoutIds.put(R.layout.home_page_category_item, 64);
    layoutIds.put(R.layout.home_page_podcast_item, 65);
    layoutIds.put(R.layout.mini_player_layout, 66);
    layoutIds.put(R.layout.no_data_placeholder_layout, 67);
    layoutIds.put(R.layout.notification_settings_item_layout, 68);
    layoutIds.put(R.layout.pdcinfo_menu_pop_layout, 69);
    layoutIds.put(R.layout.player_speed_dialog, 70);
    layoutIds.put(R.layout.playlist_episode_layout, 71);
    layoutIds.put(R.layout.playlist_list_item, 72);
    layoutIds.put(R.layout.podcast_comment_item_layout, 73);
    layoutIds.put(R.layout.podcastinfo_episode_item, 74);
    layoutIds.put(R.layout.podcastinfo_episode_loadmore, 75);
    layoutIds.put(R.layout.podcastinfo_header_layout, 76);
    layoutIds.put(R.layout.section_group_layout, 77);
    layoutIds.put(R.layout.tag_item_layout, 78);
    layoutIds.put(R.layout.vplayer_menu_dialog, 79);
    // 80 is the largest index. With groups of 50 it sits in group 1, since (80 - 1) / 50 = 1. An
    // index of 101 or more would need a third group in the outer switch before it could resolve.
    layoutIds.put(R.layout.vplayer_speed_dialog, 80);
  }

  /**
   * Returns this module's dependency mappers so the framework can also consult the data binding
   * library's own base-adapters mapper. Layout ids not found in this class's table can then be
   * resolved there instead.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added on the next line. Adding more dependencies only
    // grows the list; it does not change how lookup works.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh mapper instance is created on each call. This method keeps no cached list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a layout with a single root view. Exactly one of three things happens:
   * it returns the binding for a known layout whose tag matches, it throws for a known layout with
   * a missing or wrong tag, or it returns null for an id that is not in this table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put in the table comes back as 0, the SparseIntArray default. For
    // example, a layout from another module gives 0, skips the whole block and reaches the final
    // return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views from other modules are
      // never checked against this module's tag strings.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as a hard error, not a miss. Callers
      // get an exception instead of a null they might take to mean "unknown layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: localizedLayoutId 37 gives (37 - 1) / 50 = 0 and lands here. 51 gives 50
        // / 50 = 1 and goes to the second group. Indices 1 through 50 all map to this group.
        case 0:  {
          switch(localizedLayoutId) {
            // Index 1 is activity_above_keyguard. Only a tag exactly equal to the literal below
            // produces its binding, and any other tag throws.
            case  1: {
              // equals is called on the literal, not on the tag, so a tag of any other type, such
              // as an Integer, is simply unequal and leads to the exception. The comparison is
              // exact: a tag ending in "_1" instead of "_0" does not match.
              if ("layout/activity_above_keyguard_0".equals(tag)) {
                return new AboveKeyguardBindingImpl(component, view);
              }
              // The message includes the tag actually received, which shows which string the view
              // carried when the layout and its expected tag disagree.
              throw new IllegalArgumentException("The tag for activity_above_keyguard is invalid. Received: " + tag);
            }
            case  2: {
              if ("layout/activity_audio_player_0".equals(tag)) {
                return new AudioPlayerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_audio_player is invalid. Received: " + tag);
            }
            // The binding class built for each layout is fixed here, and callers receive it as a
            // ViewDataBinding. Changing the class in one case changes what any caller casting the
            // result for activity_category will get.
            case  3: {
              if ("layout/activity_category_0".equals(tag)) {
                return new DrawerMenuBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
            }
            case  4: {
              if ("layout/activity_cellular_control_settings_0".equals(tag)) {
                return new CellularSettingsBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_cellular_control_settings is invalid. Received: " + tag);
            }
            case  5: {
              if ("layout/activity_channels_0".equals(tag)) {
                return new ChannelsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_channels is invalid. Received: " + tag);
            }
            case  6: {
              if ("layout/activity_choose_settings_item_0".equals(tag)) {
                return new DrawerMenuBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_choose_settings_item is invalid. Received: " + tag);
            }
            case  7: {
              if ("layout/activity_comments_0".equals(tag)) {
                return new CommentsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_comments is invalid. Received: " + tag);
            }
            case  8: {
              if ("layout/activity_downloads_0".equals(tag)) {
                return new DownloadsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_downloads is invalid. Received: " + tag);
            }
            case  9: {
              if ("layout/activity_edit_playlist_0".equals(tag)) {
                return new PlaylistManageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_edit_playlist is invalid. Received: " + tag);
            }
            case  10: {
              if ("layout/activity_episode_search_0".equals(tag)) {
                return new SearchFragmentBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_episode_search is invalid. Received: " + tag);
            }
            case  11: {
              if ("layout/activity_favorite_0".equals(tag)) {
                return new FavoriteListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_favorite is invalid. Received: " + tag);
            }
            case  12: {
              if ("layout/activity_following_0".equals(tag)) {
                return new FollowingListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_following is invalid. Received: " + tag);
            }
            case  13: {
              if ("layout/activity_forget_pwd_0".equals(tag)) {
                return new ActivityForgetPwdBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
            }
            case  14: {
              if ("layout/activity_gt_pre_login_0".equals(tag)) {
                return new SsoLoginBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_gt_pre_login is invalid. Received: " + tag);
            }
            case  15: {
              if ("layout/activity_home_page_0".equals(tag)) {
                return new HomeBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_home_page is invalid. Received: " + tag);
            }
            case  16: {
              if ("layout/activity_input_orgnization_0".equals(tag)) {
                return new OrganizationBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_input_orgnization is invalid. Received: " + tag);
            }
            case  17: {
              if ("layout/activity_listening_analysis_0".equals(tag)) {
                return new ListeningAnalysisBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_listening_analysis is invalid. Received: " + tag);
            }
            case  18: {
              if ("layout/activity_login_0".equals(tag)) {
                return new AccountEditBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case  19: {
              if ("layout/activity_main_0".equals(tag)) {
                return new MainTabsBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case  20: {
              if ("layout/activity_notification_settings_0".equals(tag)) {
                return new NotificationSettingsBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
            }
            case  21: {
              if ("layout/activity_oxford_login_0".equals(tag)) {
                return new LoginBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_oxford_login is invalid. Received: " + tag);
            }
            case  22: {
              if ("layout/activity_oxford_pre_login_0".equals(tag)) {
                return new ActivityLoginBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_oxford_pre_login is invalid. Received: " + tag);
            }
            case  23: {
              if ("layout/activity_pdf_reader_0".equals(tag)) {
                return new PdfReaderBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_pdf_reader is invalid. Received: " + tag);
            }
            case  24: {
              if ("layout/activity_play_history_0".equals(tag)) {
                return new HistoryBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_play_history is invalid. Received: " + tag);
            }
            case  25: {
              if ("layout/activity_playlist_0".equals(tag)) {
                return new PlaylistBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_playlist is invalid. Received: " + tag);
            }
            case  26: {
              if ("layout/activity_playlist_from_home_0".equals(tag)) {
                return new LoadingVisibilityBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_playlist_from_home is invalid. Received: " + tag);
            }
            case  27: {
              if ("layout/activity_playlist_list_0".equals(tag)) {
                return new PlaylistListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_playlist_list is invalid. Received: " + tag);
            }
            case  28: {
              if ("layout/activity_podcast_comment_0".equals(tag)) {
                return new CommentActivityBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_podcast_comment is invalid. Received: " + tag);
            }
            case  29: {
              if ("layout/activity_podcast_tag_list_0".equals(tag)) {
                return new PodcastTagListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_podcast_tag_list is invalid. Received: " + tag);
            }
            case  30: {
              if ("layout/activity_pre_login_0".equals(tag)) {
                return new LoginBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_pre_login is invalid. Received: " + tag);
            }
            case  31: {
              if ("layout/activity_pro_login_0".equals(tag)) {
                return new LoginBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_pro_login is invalid. Received: " + tag);
            }
            case  32: {
              if ("layout/activity_pro_pre_login_0".equals(tag)) {
                return new LoginOptionsBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_pro_pre_login is invalid. Received: " + tag);
            }
            case  33: {
              if ("layout/activity_select_playlist_0".equals(tag)) {
                return new SelectPlaylistBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_select_playlist is invalid. Received: " + tag);
            }
            case  34: {
              if ("layout/activity_settings_new_0".equals(tag)) {
                return new SettingsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_settings_new is invalid. Received: " + tag);
            }
            case  35: {
              if ("layout/activity_sign_up_0".equals(tag)) {
                return new ActivitySignUpBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
            }
            case  36: {
              if ("layout/activity_slalom_pre_login_0".equals(tag)) {
                return new LoginBindingImpl2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_slalom_pre_login is invalid. Received: " + tag);
            }
            case  37: {
              if ("layout/activity_sleep_alarm_0".equals(tag)) {
                return new TimeListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_sleep_alarm is invalid. Received: " + tag);
            }
            case  38: {
              if ("layout/activity_switch_language_0".equals(tag)) {
                return new RecyclerTitleBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_switch_language is invalid. Received: " + tag);
            }
            case  39: {
              if ("layout/activity_vincasts_pre_login_0".equals(tag)) {
                return new VinCastsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_vincasts_pre_login is invalid. Received: " + tag);
            }
            case  40: {
              if ("layout/activity_vplayer_v2_0".equals(tag)) {
                return new VideoPlayerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_vplayer_v2 is invalid. Received: " + tag);
            }
            case  41: {
              if ("layout/aplayer_desc_layout_0".equals(tag)) {
                return new PlayerDescBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for aplayer_desc_layout is invalid. Received: " + tag);
            }
            case  42: {
              if ("layout/aplayer_logo_layout_0".equals(tag)) {
                return new AplayerLogoBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for aplayer_logo_layout is invalid. Received: " + tag);
            }
            case  43: {
              if ("layout/channels_item_layout_0".equals(tag)) {
                return new PodcastInfoBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for channels_item_layout is invalid. Received: " + tag);
            }
            case  44: {
              if ("layout/channels_playlist_item_0".equals(tag)) {
                return new PlaylistItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for channels_playlist_item is invalid. Received: " + tag);
            }
            case  45: {
              if ("layout/channels_podcast_item_0".equals(tag)) {
                return new HomePageItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for channels_podcast_item is invalid. Received: " + tag);
            }
            case  46: {
              if ("layout/content_create_playlist_0".equals(tag)) {
                return new PlaylistEditBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for content_create_playlist is invalid. Received: " + tag);
            }
            case  47: {
              if ("layout/content_home_0".equals(tag)) {
                return new PodcastEpisodesBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for content_home is invalid. Received: " + tag);
            }
            case  48: {
              if ("layout/downloaded_item_layout_0".equals(tag)) {
                return new DownloadedItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for downloaded_item_layout is invalid. Received: " + tag);
            }
            case  49: {
              if ("layout/downloaded_popmenu_layout_0".equals(tag)) {
                return new DownloadedPopmenuBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for downloaded_popmenu_layout is invalid. Received: " + tag);
            }
            // Index 50 is the last case that group 0 can reach. A case numbered 51 or higher
            // inside this inner switch could never be selected, because the outer division sends
            // those indices to group 1.
            case  50: {
              if ("layout/downloaded_sort_dialog_layout_0".equals(tag)) {
                return new SortDialogBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for downloaded_sort_dialog_layout is invalid. Received: " + tag);
            }
          }
          // Reached only if the index fell in group 0 but matched no inner case. Control then
          // leaves the outer switch and returns null. Every index the table holds in 1..50 has a
          // case, so this path is only taken if the table and the cases drift apart.
          break;
        }
        // Handles indices 51 through 100. The table currently fills only up to 80 and leaves out
        // 60.
        case 1:  {
          switch(localizedLayoutId) {
            // Example: downloading_list_item_layout is stored as 51. (51 - 1) / 50 = 1 selects
            // this group, and the inner switch then matches 51 exactly.
            case  51: {
              if ("layout/downloading_list_item_layout_0".equals(tag)) {
                return new EpisodeItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for downloading_list_item_layout is invalid. Received: " + tag);
            }
            case  52: {
              if ("layout/episode_item_detail_dialog_0".equals(tag)) {
                return new EpisodeMenuBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for episode_item_detail_dialog is invalid. Received: " + tag);
            }
            case  53: {
              if ("layout/failed_downloading_item_divider_0".equals(tag)) {
                return new FailedDownloadItemDividerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for failed_downloading_item_divider is invalid. Received: " + tag);
            }
            case  54: {
              if ("layout/favorite_item_0".equals(tag)) {
                return new EpisodeItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for favorite_item is invalid. Received: " + tag);
            }
            case  55: {
              if ("layout/following_item_layout_0".equals(tag)) {
                return new DownloadedPodcastItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for following_item_layout is invalid. Received: " + tag);
            }
            case  56: {
              if ("layout/following_podcast_item_0".equals(tag)) {
                return new HomePodcastItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for following_podcast_item is invalid. Received: " + tag);
            }
            case  57: {
              if ("layout/fragment_channels_0".equals(tag)) {
                return new CategoryListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_channels is invalid. Received: " + tag);
            }
            case  58: {
              if ("layout/fragment_downloaded_0".equals(tag)) {
                return new DownloadingBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_downloaded is invalid. Received: " + tag);
            }
            case  59: {
              if ("layout/fragment_downloading_0".equals(tag)) {
                return new DownloadingBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_downloading is invalid. Received: " + tag);
            }
            // This case follows 59 directly because the table never assigns 60. An index of 60
            // would reach the break below and give null.
            case  61: {
              if ("layout/fragment_search_0".equals(tag)) {
                return new FragmentSearchBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
            }
            case  62: {
              if ("layout/fragment_settings_0".equals(tag)) {
                return new SettingsFragmentBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            }
            case  63: {
              if ("layout/guest_redirect_external_dialog_0".equals(tag)) {
                return new GuestRedirectDialogBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for guest_redirect_external_dialog is invalid. Received: " + tag);
            }
            case  64: {
              if ("layout/home_page_category_item_0".equals(tag)) {
                return new CategoryHeaderBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for home_page_category_item is invalid. Received: " + tag);
            }
            case  65: {
              if ("layout/home_page_podcast_item_0".equals(tag)) {
                return new HomePagePodcastItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for home_page_podcast_item is invalid. Received: " + tag);
            }
            case  66: {
              if ("layout/mini_player_layout_0".equals(tag)) {
                return new MiniPlayerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for mini_player_layout is invalid. Received: " + tag);
            }
            case  67: {
              if ("layout/no_data_placeholder_layout_0".equals(tag)) {
                return new EmptyHintBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for no_data_placeholder_layout is invalid. Received: " + tag);
            }
            case  68: {
              if ("layout/notification_settings_item_layout_0".equals(tag)) {
                return new PodcastNotifyItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for notification_settings_item_layout is invalid. Received: " + tag);
            }
            case  69: {
              if ("layout/pdcinfo_menu_pop_layout_0".equals(tag)) {
                return new PodcastDescriptionBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for pdcinfo_menu_pop_layout is invalid. Received: " + tag);
            }
            case  70: {
              if ("layout/player_speed_dialog_0".equals(tag)) {
                return new SpeedSettingBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for player_speed_dialog is invalid. Received: " + tag);
            }
            case  71: {
              if ("layout/playlist_episode_layout_0".equals(tag)) {
                return new EpisodeItemBindingImpl2(component, view);
              }
              throw new IllegalArgumentException("The tag for playlist_episode_layout is invalid. Received: " + tag);
            }
            case  72: {
              if ("layout/playlist_list_item_0".equals(tag)) {
                return new PlaylistItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for playlist_list_item is invalid. Received: " + tag);
            }
            case  73: {
              if ("layout/podcast_comment_item_layout_0".equals(tag)) {
                return new CommentItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for podcast_comment_item_layout is invalid. Received: " + tag);
            }
            case  74: {
              if ("layout/podcastinfo_episode_item_0".equals(tag)) {
                return new PodcastInfoEpisodeItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for podcastinfo_episode_item is invalid. Received: " + tag);
            }
            case  75: {
              if ("layout/podcastinfo_episode_loadmore_0".equals(tag)) {
                return new PodcastInfoEpisodeLoadmoreBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for podcastinfo_episode_loadmore is invalid. Received: " + tag);
            }
            case  76: {
              if ("layout/podcastinfo_header_layout_0".equals(tag)) {
                return new PodcastDescBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for podcastinfo_header_layout is invalid. Received: " + tag);
            }
            // Same layout as the array overload's only case. Here the single root view is wrapped
            // in a one-element array because this binding's constructor takes an array of views.
            case  77: {
              if ("layout/section_group_layout_0".equals(tag)) {
                // The new array holds only the one view passed in, so the binding sees exactly one
                // root regardless of how the layout was inflated.
                return new RadioOptionsBinding(component, new View[] {view});
              }
              throw new IllegalArgumentException("The tag for section_group_layout is invalid. Received: " + tag);
            }
            case  78: {
              if ("layout/tag_item_layout_0".equals(tag)) {
                return new TagItemLayoutBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for tag_item_layout is invalid. Received: " + tag);
            }
            case  79: {
              if ("layout/vplayer_menu_dialog_0".equals(tag)) {
                return new VPlayerMenuDialogBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for vplayer_menu_dialog is invalid. Received: " + tag);
            }
            // Index 80 is the highest value the table holds, making this the last reachable case
            // in group 1.
            case  80: {
              if ("layout/vplayer_speed_dialog_0".equals(tag)) {
                return new SpeedControlBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for vplayer_speed_dialog is invalid. Received: " + tag);
            }
          }
          // As in group 0, this is reached only when an index in 51..100 has no inner case, for
          // example 60. Control then falls out to the final return null.
          break;
        }
      }
    }
    // Also reached directly when the id was not in the table (index 0). Returning null here lets
    // the caller try the dependency mappers instead of failing.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. Only one layout, section_group_layout,
   * is handled here; every other known id falls through to null even when its tag is correct.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, so the views[0] access below
    // always has an element to read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so an unknown id again gives 0 and ends in
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the other roots in the array are not read by
      // this method.
      final Object tag = views[0].getTag();
      // A missing tag on the first root throws, just as in the single-view method. A known layout
      // with an untagged root is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the index directly, without the groups of 50, because only one case exists.
      switch(localizedLayoutId) {
        case  77: {
          if ("layout/section_group_layout_0".equals(tag)) {
            // The whole array is passed through to the binding unchanged, unlike the single-view
            // path, which builds a one-element array.
            return new RadioOptionsBinding(component, views);
          }
          // A known multi-root layout whose first view carries the wrong tag throws here, and the
          // message includes the tag actually received.
          throw new IllegalArgumentException("The tag for section_group_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids outside the table and for known ids other than section_group_layout.
    return null;
  }
}
