/*
 * Gives EventBus prebuilt descriptions of which methods in each subscriber class handle which
 * event types, so the bus need not find them by scanning. The static initializer fills one shared
 * map through putSubscriberInfo when the class loads, and getSubscriberInfo then only reads it.
 * Every entry listed here delivers on the main thread, and a class absent from the map gets null.
 */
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
import app.events.SeekBackEvent;
import app.events.StringPair;
import app.events.TextEvent;
import app.events.ToggleEvent;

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

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class and written only by putSubscriberInfo, which only the static
     * initializer calls.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {

        // Each entry passes true as the second argument, so EventBus also examines the
        // subscriber's superclass. Handlers are found on the class by method name and event type,
        // so renaming a handler or changing its parameter type must be mirrored here. MAIN runs a
        // handler on the Android main thread, directly when the event is posted from that thread.
        // Here IndexEvent and ToggleEvent both go to overloads of onEventMainThread.
        putSubscriberInfo(new SimpleSubscriberInfo(SettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ToggleEvent.class, ThreadMode.MAIN),
        }));

        // Handler names need not follow the event name: NullableEpisodeEvent goes to
        // onPlayerPlayedEvent here, while DownloadingEvent uses the shared onEventMainThread name.
        putSubscriberInfo(new SimpleSubscriberInfo(DownloadedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayerPlayedEvent", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        // Receives four event types, player state, playback, active and counter, all through
        // overloads of onEventMainThread.
        putSubscriberInfo(new SimpleSubscriberInfo(AboveKeyguardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaybackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ActiveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", CounterEvent.class, ThreadMode.MAIN),
        }));

        // One of five classes listening for ToggleEvent, along with SettingsActivity,
        // HomePageActivity, ChannelsActivity and CategoryActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ToggleEvent.class, ThreadMode.MAIN),
        }));

        // Shares PlaylistRenameEvent and PlaylistUpdatedEvent with PlaylistActivity, and
        // PlayListEvent with SelectPlaylistActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(PlaylistListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistRenameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // One of seven subscribers to NullableEpisodeEvent; two of them, DownloadedFragment and
        // VPlayerActivityV2, handle it in onPlayerPlayedEvent instead.
        putSubscriberInfo(new SimpleSubscriberInfo(PlayHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
        }));

        // One of seven classes whose only handler takes LoginEvent; the others are
        // GTPreLoginActivity, VinCastsPreLoginActivity, ProPreLoginActivity, PreLoginActivity,
        // SlalomPreLoginActivity and InputOrganizationActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(OxfordPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Same single LoginEvent handler as OxfordPreLoginActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(GTPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Takes ToggleEvent and, through onFollowChanged, FollowChangedEvent, which
        // ChannelsFragment and FollowingFragment also receive.
        putSubscriberInfo(new SimpleSubscriberInfo(HomePageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ToggleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        // LoginEvent is again its only event, and the handler uses the shared onEventMainThread
        // name.
        putSubscriberInfo(new SimpleSubscriberInfo(VinCastsPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Second-largest list after PlaylistActivity: seven event types, five through
        // onEventMainThread overloads and two through the differently named onEnterPlayerEvent and
        // onEpisodeLiked.
        putSubscriberInfo(new SimpleSubscriberInfo(PodcastActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoadMoreEpisodesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", StringPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEnterPlayerEvent", TextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeLiked", EpisodeEvent.class, ThreadMode.MAIN),
        }));

        // Receives IndexEvent like SettingsActivity, but not ToggleEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IndexEvent.class, ThreadMode.MAIN),
        }));

        // Another LoginEvent-only entry, the same in shape as the other pre-login screens.
        putSubscriberInfo(new SimpleSubscriberInfo(ProPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Its only handler takes EnabledEvent, which no other class here subscribes to.
        putSubscriberInfo(new SimpleSubscriberInfo(DownloadsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EnabledEvent.class, ThreadMode.MAIN),
        }));

        // SeekBackEvent reaches only this view among the listed classes.
        putSubscriberInfo(new SimpleSubscriberInfo(MiniPlayerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SeekBackEvent.class, ThreadMode.MAIN),
        }));

        // CueEvent goes to onEventMainThread and NullableEpisodeEvent to onPlayerPlayedEvent;
        // AudioPlayerActivity also receives CueEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(VPlayerActivityV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayerPlayedEvent", NullableEpisodeEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers, the most of any entry; PlayerPlayedEvent goes to onPlayerPlayedEvent,
        // while NullableEpisodeEvent goes to an onEventMainThread overload.
        putSubscriberInfo(new SimpleSubscriberInfo(PlaylistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistRenameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistOrderChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayerPlayedEvent", PlayerPlayedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", StringPair.class, ThreadMode.MAIN),
        }));

        // Shares CueEvent with VPlayerActivityV2 and DownloadingEvent with six other classes.
        putSubscriberInfo(new SimpleSubscriberInfo(AudioPlayerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        // The one entry that handles DownloadingEvent in onDownloadingEvent rather than
        // onEventMainThread.
        putSubscriberInfo(new SimpleSubscriberInfo(DownloadingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadingEvent", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(PreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // ChannelsFragment, FollowingFragment and HomePageActivity all name their
        // FollowChangedEvent handler onFollowChanged.
        putSubscriberInfo(new SimpleSubscriberInfo(ChannelsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        // Same LoginEvent-only shape, so one LoginEvent post reaches each of these screens that is
        // currently registered.
        putSubscriberInfo(new SimpleSubscriberInfo(SlalomPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Listens only for ToggleEvent, as MainActivity and CategoryActivity also do.
        putSubscriberInfo(new SimpleSubscriberInfo(ChannelsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ToggleEvent.class, ThreadMode.MAIN),
        }));

        // Its single handler takes DownloadingEvent through onEventMainThread.
        putSubscriberInfo(new SimpleSubscriberInfo(EditPlaylistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(InputOrganizationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(CategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ToggleEvent.class, ThreadMode.MAIN),
        }));

        // Its onFollowChanged handler is the same as in ChannelsFragment's entry.
        putSubscriberInfo(new SimpleSubscriberInfo(FollowingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        // Takes PlayListEvent only, unlike PlaylistListActivity, which also follows renames and
        // updates.
        putSubscriberInfo(new SimpleSubscriberInfo(SelectPlaylistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayListEvent.class, ThreadMode.MAIN),
        }));

        // Another single NullableEpisodeEvent subscriber, like PlayHistoryActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(FavoriteActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers that overlap PlaylistActivity's: both take PlayerPlayedEvent in
        // onPlayerPlayedEvent, plus DownloadingEvent, NullableEpisodeEvent, EpisodeChangedEvent
        // and StringPair. Only this class and PodcastActivity take EpisodeEvent in onEpisodeLiked.
        putSubscriberInfo(new SimpleSubscriberInfo(PlaylistFromHomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayerPlayedEvent", PlayerPlayedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", NullableEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", StringPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeLiked", EpisodeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by its own subscriber class; registering the same class twice would keep
     * only the later entry, since HashMap.put replaces the value.
     */
    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Both branches return the map's value, so an unregistered class yields null, which
        // EventBus reads as no prebuilt information for that class.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
