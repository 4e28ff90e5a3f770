package app.registry;

import app.channels.ChannelsFragment;
import app.channels.FollowingFragment;
import app.channels.SettingsFragment;
import app.downloads.DownloadedFragment;
import app.downloads.DownloadingFragment;
import app.events.ActiveEvent;
import app.events.CounterEvent;
import app.events.CueEvent;
import app.events.DownloadingEvent;
import app.events.EnabledEvent;
import app.events.EpisodeChangedEvent;
import app.events.EpisodeEvent;
import app.events.EpisodeViewEvent;
import app.events.FollowChangedEvent;
import app.events.IndexEvent;
import app.events.LoadMoreEpisodesEvent;
import app.events.LoginEvent;
import app.events.NullableEpisodeEvent;
import app.events.PlayListEvent;
import app.events.PlaybackEvent;
import app.events.PlayerPlayedEvent;
import app.events.PlayerStateEvent;
import app.events.PlaylistOrderChangedEvent;
import app.events.PlaylistRenameEvent;
import app.events.PlaylistUpdatedEvent;
import events.RotationEvent;
import app.events.SeekBackEvent;
import app.events.StringPair;
import app.events.TextEvent;

import com.elrinix.app.podcast.ui.downloads.DownloadsActivity;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.home.CategoryActivity;
import com.elrinix.app.podcast.ui.home.ChannelsActivity;
import com.elrinix.app.podcast.ui.home.GTPreLoginActivity;
import com.elrinix.app.podcast.ui.home.InputOrganizationActivity;
import com.elrinix.app.podcast.ui.home.OxfordPreLoginActivity;
import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.ui.home.PreLoginActivity;
import com.elrinix.app.podcast.ui.home.ProPreLoginActivity;
import com.elrinix.app.podcast.ui.home.SlalomPreLoginActivity;
import com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.newhome.HomePageActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.ui.player.AboveKeyguardActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.elrinix.app.podcast.ui.playlist.EditPlaylistActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistFromHomeActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistListActivity;
import com.elrinix.app.podcast.ui.playlist.SelectPlaylistActivity;
import com.elrinix.app.podcast.widget.MiniPlayerView;

import gd.b_2;
import gd.c_2;
import gd.d_2;
import gd.e_2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Static table from each subscriber class to its handler entries, each naming a method and the
 * event class it takes. Every entry here uses ThreadMode.MAIN, so delivery happens on the Android
 * main thread.
 */
public class EventSubscriberIndex implements d_2 {
    /**
     * Filled only in the static block below; after class initialisation it is only read, so
     * lookups need no locking.
     */
    private static final Map<Class<?>, c_2> subscriberInfos = new HashMap<>();

    static {

        // Method names and event classes here must stay in step with the handlers in each class;
        // renaming a handler or changing its parameter type needs a matching edit here.
        putSubscriberInfo(new b_2(SettingsActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", IndexEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", RotationEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(DownloadedFragment.class, true, new e_2[] {
            new e_2("onPlayerPlayedEvent", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(AboveKeyguardActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", PlayerStateEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", PlaybackEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", ActiveEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", CounterEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(MainActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", RotationEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(PlaylistListActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", PlayListEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", PlaylistRenameEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", PlaylistUpdatedEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(PlayHistoryActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
        }));

        // The pre-login activities each register the same single LoginEvent handler.
        putSubscriberInfo(new b_2(OxfordPreLoginActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(GTPreLoginActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(HomePageActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", RotationEvent.class, ThreadMode.MAIN),
            new e_2("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(VinCastsPreLoginActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Several entries share the name onEventMainThread and differ only by event class, so each
        // must name the exact parameter type of its overload.
        putSubscriberInfo(new b_2(PodcastActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", EpisodeViewEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", LoadMoreEpisodesEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", StringPair.class, ThreadMode.MAIN),
            new e_2("onEnterPlayerEvent", TextEvent.class, ThreadMode.MAIN),
            new e_2("onEpisodeLiked", EpisodeEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(SettingsFragment.class, true, new e_2[] {
            new e_2("onEventMainThread", IndexEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(ProPreLoginActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(DownloadsActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", EnabledEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(MiniPlayerView.class, true, new e_2[] {
            new e_2("onEventMainThread", SeekBackEvent.class, ThreadMode.MAIN),
        }));

        // The same method name can take different event types in different classes:
        // onPlayerPlayedEvent takes NullableEpisodeEvent here but PlayerPlayedEvent in
        // PlaylistActivity.
        putSubscriberInfo(new b_2(VPlayerActivityV2.class, true, new e_2[] {
            new e_2("onEventMainThread", CueEvent.class, ThreadMode.MAIN),
            new e_2("onPlayerPlayedEvent", NullableEpisodeEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(PlaylistActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", PlaylistRenameEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", PlaylistUpdatedEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", PlaylistOrderChangedEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new e_2("onPlayerPlayedEvent", PlayerPlayedEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", EpisodeChangedEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", StringPair.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(AudioPlayerActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", CueEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(DownloadingFragment.class, true, new e_2[] {
            new e_2("onDownloadingEvent", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(PreLoginActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(ChannelsFragment.class, true, new e_2[] {
            new e_2("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(SlalomPreLoginActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(ChannelsActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", RotationEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(EditPlaylistActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(InputOrganizationActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(CategoryActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", RotationEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(FollowingFragment.class, true, new e_2[] {
            new e_2("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(SelectPlaylistActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", PlayListEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(FavoriteActivity.class, true, new e_2[] {
            new e_2("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new b_2(PlaylistFromHomeActivity.class, true, new e_2[] {
            new e_2("onPlayerPlayedEvent", PlayerPlayedEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", EpisodeChangedEvent.class, ThreadMode.MAIN),
            new e_2("onEventMainThread", StringPair.class, ThreadMode.MAIN),
            new e_2("onEpisodeLiked", EpisodeEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putSubscriberInfo(c_2 subscriberInfo) {
        // A second entry with the same key replaces the first, so each class should appear only
        // once.
        subscriberInfos.put(subscriberInfo.b(), subscriberInfo);
    }

    @Override
    public c_2 a(Class<?> subscriberClass) {
        // Lookup is by exact class; a class not listed, including a subclass of a listed one, gets
        // null.
        c_2 info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
