/*
 * Tracks downloads through the state column of Episode rows, which it reads and writes with the
 * xUtils database helpers. Queries select rows by download state: succeeded, in progress, or
 * failed and cancelled. Removal resets a row to no download, zeroes its saved progress in
 * PodcastDao and deletes the file. Through publishDownloadRemoved it also posts a StringPair of
 * podcast id and episode id on the default EventBus. Database errors are printed and become empty,
 * zero or false results.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

import app.db.PodcastDao;
import app.events.StringPair;
import logging.Logger;
import app.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadRepository extends BaseRepository {

	public DownloadRepository() {

	}

	public DownloadRepository(RepositoryContext context) {
		super(context);
	}

	public boolean deleteEpisodeIfConfigured(String actualEpisodeId, String podcastId) {
		Logger.debug("checkIfDeleteDownloadedFile:enter:episodeId=" + actualEpisodeId + ", podcastId=" + podcastId);
		boolean isDeleted = false;
		try {
			// The preference defaults to true, so played episodes are deleted unless the user
			// turned this off. Any exception, including one from the removal, is logged and
			// reported as not deleted.
			boolean isShould_delete_after_playing = PrefUtils.getBooleanOrDefault(App.appContext, "if_del_played_episode", true);
			if (isShould_delete_after_playing) {
				this.removeDownload(actualEpisodeId);
				// This calls removeDownload a second time. By then the saved path is null, so that
				// call returns the record unchanged and only supplies the ids for the event.
				publishDownloadRemoved(actualEpisodeId, App.appContext);
				Logger.debug("checkIfDeleteDownloadedFile0:Delete on episode:" + actualEpisodeId);
				isDeleted = true;
			} else {
				Logger.debug("isShould_delete_after_playing is false");
			}
		} catch (Exception e) {
			Logger.error("checkIfDeleteDownloadedFile:Exception=" + actualEpisodeId + ", podcastId=" + podcastId);
		}
		return isDeleted;
	}

	public void publishDownloadRemoved(String eid, Context context) {
		Episode episode = removeDownload(eid);
		EventBus.getDefault().post(new StringPair(episode.getPodcast_id(), episode.getId()));
	}

	public List<Episode> getDownloadedEpisodes(boolean groupByPodcast, boolean descOrder) {
		List<Episode> episodes = new ArrayList<>();
		// descOrder chooses newest or oldest publish_time first, and the grouping below keeps that
		// order inside each podcast's group.
		Selector s = Selector.from(Episode.class).where("state", "=", HttpHandler.State.SUCCESS).orderBy("publish_time", descOrder);
		try {
			List<Episode> downloaded = App.getDbUtils().findAll(s);
			if (!groupByPodcast) {
				episodes = downloaded;
			} else if (downloaded != null && downloaded.size() > 0) {
				List<Podcast> ps = App.getDbUtils().findAll(Selector.from(Podcast.class).orderBy("sorted_order", true));
				if (ps != null && ps.size() > 0) {
					// episodes grouped in the stored podcast order, the rest at the end
					for (Podcast p : ps) {
						// Example: podcasts in order [P1, P2] and downloads [x of P2, y of P1, z
						// of P9] give [y, x, z]. Matched episodes are removed from downloaded, so
						// each one is added only once.
						for (Iterator<Episode> e = downloaded.iterator(); e.hasNext(); ) {
							Episode mp3Episode = e.next();
							if (mp3Episode.getPodcast_id().equals(p.getId())) {
								episodes.add(mp3Episode);
								e.remove();
							}
						}
					}
					if (downloaded.size() > 0) {
						episodes.addAll(downloaded);
					}
					downloaded.clear();
				} else {
					episodes = downloaded;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		Logger.debug("size of downloaded episodes = %d", episodes.size());
		return episodes;
	}

	public long countDownloadedEpisodes() {
		long downloaded = 0;
		Selector s = Selector.from(Episode.class).where("state", "=", HttpHandler.State.SUCCESS.value());
		try {
			downloaded = db.count(s);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return downloaded;
	}

	public List<Episode> getDownloadingEpisodes() {
		List<Episode> data = new ArrayList<>();
		Selector selector = null;
		try {
			// Relies on the numeric order of HttpHandler.State values: any state whose value is
			// below FAILURE counts as in progress. Rows come oldest downloadAt first.
			selector = Selector.from(Episode.class).where("state", "<", HttpHandler.State.FAILURE.value()).orderBy("downloadAt");
			List<Episode> ls = db.findAll(selector);
			if (ls != null) {
				data.addAll(ls);
			}
		} catch (DbException e) {
			e.printStackTrace();
			Logger.error("get getAllDownloading error!!!");
		}
		return data;
	}

	public List<Episode> getFailedEpisodes() {
		List<Episode> data = new ArrayList<>();
		Selector selector = null;
		try {
			// Failed and cancelled rows are both listed here, oldest downloadAt first.
			selector = Selector.from(Episode.class)
					.where("state", "=", HttpHandler.State.FAILURE.value())
					.or("state", "=", HttpHandler.State.CANCELLED.value())
					.orderBy("downloadAt");
			List<Episode> ls = db.findAll(selector);
			if (ls != null) {
				data.addAll(ls);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return data;
	}

	public boolean hasUncompletedDownloads(boolean scheduleIfStopped) {
		Selector s = Selector.from(Episode.class)
				.where("state", "=", HttpHandler.State.STARTED)
				.or("state", "=", HttpHandler.State.LOADING)
				.or("state", "=", HttpHandler.State.WAITING)
				.or("state", "=", HttpHandler.State.CANCELLED)
				.or("state", "=", HttpHandler.State.FAILURE);
		boolean found = false;
		try {
			List<Episode> uncompletedList = db.findAll(s);
			Logger.debug("uncompleted downloads count = %d", uncompletedList.size());
			if (uncompletedList.size() > 0) {
				// With scheduleIfStopped, every matched row is set to WAITING, including rows
				// already started or loading, and only the state column is written. The result is
				// true whenever any row matched, whether or not it was rescheduled.
				if (scheduleIfStopped) {
					for (Episode episode : uncompletedList) {
						episode.setState(HttpHandler.State.WAITING);
					}
					db.updateAll(uncompletedList, "state");
				}
				found = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return found;
	}

	public Episode removeDownload(String id) {
		//判断是否存在于数据库中,如果不存在于数据库，则删除操作不继续执行
		Episode downloadInfo = null;
		try {
			downloadInfo = db.findById(Episode.class, id);
			Logger.error("===removeDownload==");
			// A missing row yields null, and a row with no saved path is returned untouched, so a
			// second call for the same id changes nothing.
			if (downloadInfo == null || downloadInfo.getFileSavePath() == null) {
				return downloadInfo;
			}
			String path = downloadInfo.getFileSavePath();
			downloadInfo.setState(HttpHandler.State.NULL);
			downloadInfo.setProgress(0L);
			downloadInfo.setFileLength(0L);
			downloadInfo.setFileSavePath(null);
			// The row is reset and saved before the file is removed, so a failed file delete
			// leaves a row that already reports no download. Any exception is caught, and the
			// possibly partly reset record is still returned.
			db.saveOrUpdate(downloadInfo);
			PodcastDao.getInstance().saveDownloadedProgress(downloadInfo.getId(), 0L);
			Logger.error("0path = " + path);
			if (!TextUtils.isEmpty(path)) {
				Logger.error("1path = " + path);
				File file = new File(path);
				if (file.isFile() && file.exists()) {
					Logger.error("2path = " + path);
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
}
