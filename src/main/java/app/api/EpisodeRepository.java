/*
 * Keeps local Episode rows in step with user actions and server data. It handles per-podcast
 * new-episode counters in preferences, prunes episodes the server no longer lists, sets play and
 * like flags and fetches a single episode. Like toggling first adjusts the stored like count,
 * using an EpisodeIdV2WithTag row when one exists. It then sends "like" or "unlike" to the server
 * through an Rx subscription delivered via CallbackSubscriber.
 */
package app.api;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.EpisodeObject;

import app.analytics.AnalyticsUtils;
import app.db.PodcastDao;
import logging.Logger;
import app.net.ApiClient;
import app.net.CallbackSubscriber;
import app.net.RequestCallback;
import app.util.FileUtils;
import app.util.PrefUtils;
import app.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EpisodeRepository extends BaseRepository {

	public EpisodeRepository() {

	}

	public EpisodeRepository(RepositoryContext context) {
		super(context);
	}

	public static void resetNewEpisodeCount(Context context, String pid) {
		// Both counter methods share the key "count_new_episode_of_<pid>", so a reset to zero
		// clears what the increments added.
		PrefUtils.putInt(context, String.format("count_new_episode_of_%s",
				pid), 0);
	}

	public static void incrementNewEpisodeCount(Context context, String pid,
			String msg) {
		Logger.debug("inc one new episode count:%s, %s", pid, msg);
		String key = String.format("count_new_episode_of_%s", pid);
		int count = PrefUtils.getIntOrDefault(context, key, 0);
		// The logged count is the value before the increment: a stored 3 logs 3 and saves 4. Each
		// call also reports one new episode to analytics.
		PrefUtils.putInt(context, key, count + 1);
		Logger.debug("count = %d", count);
		AnalyticsUtils.trackNewEpisodes(context, 1);
	}

	public int deleteEpisodesNotIn(String podcastId, List<String> eids)
			throws DbException {
		// A null or empty id list returns 0 without touching the database, so an empty server list
		// never deletes a podcast's local episodes.
		if (eids == null || eids.size() <= 0) {
			return 0;
		}
		int deletedCount = 0;
		List<Episode> localEpisodes = db.findAll(Selector.from(
				Episode.class).where("podcast_id", "=", podcastId));
		if (localEpisodes != null && localEpisodes.size() > 0) {
			List<String> idsToDel = new ArrayList<>();
			for (int i = 0; i < localEpisodes.size(); ++i) {
				// Example: local rows e1, e2, e3 with eids [e1, e3] delete e2 and return 1. The
				// file is deleted only for rows whose download succeeded.
				if (!eids.contains(localEpisodes.get(i).getId())) {
					idsToDel.add(localEpisodes.get(i).getId());
					if (localEpisodes.get(i).getState() == HttpHandler.State.SUCCESS) {
						FileUtils.deleteFile(localEpisodes.get(i)
								.getFileSavePath());
					}
				}
			}
			Logger.debug("removed size = %d", idsToDel.size());
			if (idsToDel.size() > 0) {
				db.delete(Episode.class, WhereBuilder.b("id",
						"IN", idsToDel.toArray()));
				deletedCount = idsToDel.size();
			}
		}
		return deletedCount;
	}

	public void unlikeEpisode(String eid) {
		try {
			Episode episode = db.findById(Episode.class, eid);
			// Clearing is_like before toggleLike makes it decrement the count and send "unlike".
			// No callback is passed, so no caller is told the server's reply.
			episode.setIs_like(0);
			this.toggleLike(episode, null);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void markEpisodeUnplayed(String episodeId) {
		try {
			Episode episode = db.findById(Episode.class,
					episodeId);
			episode.setIs_played(false);
			// saveOrUpdate writes the whole row, not only is_played.
			db.saveOrUpdate(episode);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<Episode> getLikedEpisodes() {
		List<Episode> episodes = null;
		Selector selector = Selector.from(Episode.class).where("is_like", "=",
				1);
		try {
			episodes = db.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Never returns null: a database error gives an empty list.
		if (episodes == null) {
			episodes = new ArrayList<>();
		}
		return episodes;
	}

	public List<Episode> getPlayHistory() {
		List<Episode> episodes = null;
		// Newest play_timestamp first. This returns whatever findAll gives, or null on a database
		// error. getPlayHistoryOrEmpty runs the same query but turns null into an empty list.
		Selector s = Selector.from(Episode.class).where("is_played", "=", true)
				.orderBy("play_timestamp", true);
		try {
			episodes = db.findAll(s);
			if (episodes == null) {
				Logger.info("get all play history, data is null.");
			}
		} catch (DbException e) {
			Logger.error("getAllILike error!");
			e.printStackTrace();
		}
		return episodes;
	}

	public EpisodeObject fetchEpisode(String serverId, String channel) {
		try {
			// Blocks the calling thread on execute(). The episode is saved locally only when the
			// body carries an episode with an id; otherwise, or on any exception, null is
			// returned.
			EpisodeObject episodeObj = ApiClient.getRestApi()
					.requestEpisodeSync(serverId, channel).execute().body();
			if (episodeObj != null && episodeObj.getEpisode() != null
					&& episodeObj.getEpisode().getId() != null) {
				PodcastDao.getInstance().saveEpisode(episodeObj.getEpisode());
				return episodeObj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<Episode> getPlayHistoryOrEmpty() {
		List<Episode> episodes = null;
		Selector s = Selector.from(Episode.class).where("is_played", "=", true)
				.orderBy("play_timestamp", true);
		try {
			episodes = db.findAll(s);
			if (episodes == null) {
				Logger.info("get all play history, data is null.");
			}
		} catch (DbException e) {
			Logger.error("getAllILike error!");
			e.printStackTrace();
		}
		if (episodes == null) {
			episodes = new ArrayList<>();
		}
		return episodes;
	}

	public Subscription toggleLike(final Episode episode,
			RequestCallback<CommonBean> callback) {
		return toggleLikeWithView(episode, callback, null);
	}

	/**
	 * toggle like a episode
	 *
	 * @param episode
	 * 		the target episode to like or unlike
	 * @param view
	 * 		the clicked view
	 */
	public Subscription toggleLikeWithView(final Episode episode,
			RequestCallback<CommonBean> callback, final ImageView view) {
		// Precondition: the caller has already set is_like to the new state. The count moves one
		// step toward that state, starting from the tag row's count if there is one, else from the
		// episode's own count, and is floored at 0. Example: a count of 0 with is_like 0 becomes
		// -1, is floored to 0, and "unlike" is sent.
		String likeOrUnlike = null;
		try {
			EpisodeIdV2WithTag episodeIdV2WithTag = db.findFirst(Selector.from(
					EpisodeIdV2WithTag.class).where("episode_id", "=",
					episode.getId()));
			likeOrUnlike = "unlike";
			if (episodeIdV2WithTag != null) {
				if (episodeIdV2WithTag.getLikedCount() != episode
						.getLiked_count()) {
					Logger.error("find one different like count value");
				}
			}
			episode.setLike_timestamp(System.currentTimeMillis());
			long newLikeCount;
			if (episodeIdV2WithTag == null) {
				newLikeCount = episode.getLiked_count();
				if (episode.getIs_like() != 1) {
					--newLikeCount;
					likeOrUnlike = "unlike";
				} else {
					++newLikeCount;
					likeOrUnlike = "like";
				}
				if (newLikeCount < 0) {
					newLikeCount = 0;
				}
				episode.setLiked_count((int) newLikeCount);
				db.update(episode, "like_timestamp", "is_like",
						"liked_count");
			} else {
				// the tagged record holds the authoritative like count
				newLikeCount = episodeIdV2WithTag.getLikedCount();
				if (episode.getIs_like() != 1) {
					--newLikeCount;
					likeOrUnlike = "unlike";
				} else {
					++newLikeCount;
					likeOrUnlike = "like";
				}
				if (newLikeCount < 0) {
					newLikeCount = 0;
				}
				episode.setLiked_count((int) newLikeCount);
				// Both rows get the same new count, so the next toggle starts from matching
				// values.
				episodeIdV2WithTag.setLikedCount(newLikeCount);
				db.update(episode, "like_timestamp", "is_like",
						"liked_count");
				db
						.update(episodeIdV2WithTag, "liked_count");
			}
			// The view is re-enabled on both the success path and the database-error path.
			if (view != null) {
				view.setEnabled(true);
			}
		} catch (DbException e) {
			Logger.error("toggleLikeEpi, save episode error! = %s", e);
			e.printStackTrace();
			if (view != null) {
				view.setEnabled(true);
			}
		}
		CallbackSubscriber<CommonBean> subscriber = null;
		// Without a callback, the request is still sent, with a CallbackSubscriber given no
		// callback and no context.
		if (callback != null) {
			subscriber = new CallbackSubscriber<>(callback,
					callback.context);
		} else {
			subscriber = new CallbackSubscriber<>(null, null);
		}
		// The server request is sent even when the local update failed. Callers can unsubscribe
		// the returned Subscription.
		return ApiClient.getRestApi()
				.toggleLikeEpi(episode.getId(), episode.getId_tag(),
						likeOrUnlike).compose(RxUtils.ioToMainTransformer())
				.subscribe(subscriber);
	}
}
