/*
 * Keeps the local playlist tables in step with user edits and with the server: playlists, their
 * ordered episode entries keyed by playlist_id, and playlist-to-podcast mappings. The two add
 * methods rebuild a playlist's whole entry list and renumber order_index from 0, while
 * syncPlaylistsFromServer rebuilds both join tables from the server copy. Uploads turn a playlist,
 * its episodes and its podcasts into JSON, and the MD5 of that JSON is cached per playlist so
 * getPlaylistUploadHash can later be compared with getLastPlaylistMd5. The admin flag that governs
 * protected levels is read from a cache, or else fetched and cached, and checkAdminAsync runs that
 * same lookup through an Rx pipeline. Most failures are swallowed and turned into status codes,
 * null or defaults.
 */
package app.api;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.model.CanChangeProtectedLevelResult;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.PlaylistPodcastMap;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.UploadPlaylistResult;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.DownloadPlaylistObject;
import com.elrinix.app.podcast.model.json.DownloadPlaylistResult;
import com.elrinix.app.podcast.model.json.UploadPlaylistObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.db.PodcastDao;
import logging.Logger;
import app.net.ApiClient;
import app.net.RequestCallback;
import app.util.CacheHolder;
import app.util.DeviceUtils;
import app.util.HashUtil;
import app.util.JsonUtils;
import app.util.RxUtils;

import rx.Observable;
import rx.Subscription;

public class PlaylistManager extends BaseRepository {
	
	/**
	 * Cache key for the admin flag. The two values below are what fetchAdminStatus stores under
	 * it, and a cached value counts as admin only when it equals PLAYLIST_IS_ADMIN_VALUE.
	 */
	private static final String PLAYLIST_IS_ADMIN_KEY = "playlist_is_admin";
	private static final String PLAYLIST_IS_ADMIN_VALUE = "playlist_is_admin";
	private static final String PLAYLIST_NOT_ADMIN_VALUE = "playlist_not_admin";
	
	public static String newServerId() {
		// Builds a random server-side id by hashing a fresh UUID. Callers assign it only when a
		// playlist has no serverId yet, so an existing id is never replaced.
		return HashUtil.md5(UUID.randomUUID().toString());
	}
	
	/**
	 * count episode entries of a playlist
	 * @param playlistId
	 * @return
	 */
	public long countPlaylistEpisodes(int playlistId) {
		// Stays 0 when the count query throws, so a database error looks the same as an empty
		// playlist.
		long count = 0;
		try {
			count = db.count(Selector.from(PlaylistEpisode.class).where("playlist_id", "=", playlistId));
			Logger.debug("episode count = %d", count);
		} catch (DbException e) {
		}
		return count;
	}
	
	/**
	 * rename playlist
	 * @param pl, a playlist
	 * @return status value, 0 = succ, 1 = invalid playlist, 2 = db exception
	 */
	public int renamePlaylist(PlayListObject pl) {
		// Starts at 2 so that a DbException from saveOrUpdate leaves the "db exception" code in
		// place. A null playlist is reported as 0.
		int status = 2;
		if (pl != null) {
			try {
				if (pl.getId() <= 0) {
					status = 1;
				} else {
					if (TextUtils.isEmpty(pl.getServerId())) {
						// A playlist gets a server id before its first save, so later uploads and
						// deletes can refer to it.
						pl.setServerId(newServerId());
					}
					db.saveOrUpdate(pl);
					status = 0;
				}
			} catch (DbException e) {
				//ignore
			}
		} else {
			status = 0;
		}
		Logger.debug("renamePlaylist:result="+status);
		return status;
	}

	/**
	 * check asynchronously whether the protected level of playlists can be changed
	 * @param callback
	 * @return
	 */
	public Subscription checkAdminAsync(RequestCallback<CanChangeProtectedLevelResult> callback) {
		// The seed value 0 only starts the chain and is ignored by queryAdminStatus. The blocking
		// cache or network lookup runs in map, and threading comes from
		// RxUtils.ioToMainTransformer. A null result from fetchAdminStatus is passed on to the
		// callback as null, and errors go only to the log.
		return Observable.just(0)
			.map(this::queryAdminStatus)
			.compose(RxUtils.ioToMainTransformer())
			.subscribe(result -> notifyCallback(callback, result), PlaylistManager::logAdminError);
	}

	private static void logAdminError(Throwable e) {
		Logger.error("req is admin error = %s", e);
	}

	private static void notifyCallback(RequestCallback<CanChangeProtectedLevelResult> callback,
			CanChangeProtectedLevelResult result) {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

	private CanChangeProtectedLevelResult queryAdminStatus(Integer unused) {
		return fetchAdminStatus();
	}
	
	/**
	 * load the episode entries of a playlist, ordered by order_index
	 * @param playlistId
	 * @return
	 */
	public List<PlaylistEpisode> loadPlaylistEpisodes(int playlistId) {
		// Always returns a non-null list, empty on no rows or on a DbException. orderBy with false
		// sorts ascending, so entry 0 is the lowest order_index.
		List<PlaylistEpisode> list = new ArrayList<>();
		try {
			List<PlaylistEpisode> array = db.findAll(Selector.from(PlaylistEpisode.class)
					.where("playlist_id", "=", playlistId).orderBy("order_index", false));
			if (array != null && array.size() > 0) {
				Logger.debug("set tops size = %d", array.size());
				list.addAll(array);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		Logger.debug("loadPlaylistEpisodesInPlaylist:list = " + list);
		return list;
	}
	
	/**
	 * query playlist by id, db errors give null
	 * @param id
	 * @return
	 */
	public PlayListObject getPlaylistById(int id) {
		PlayListObject pla = null;
		try {
			pla = db.findById(PlayListObject.class, id);
		} catch (DbException e) {
		}
		return pla;
	}
	
	/**
	 * replace the podcasts mapped to a playlist
	 * @param podcastIds
	 * @param playlistId
	 */
	public void replacePodcastsInPlaylist(Set<String> podcastIds, int playlistId) {
		// An empty set or a non-positive id does nothing, so this cannot be used to clear a
		// playlist's podcasts.
		if (podcastIds != null && podcastIds.size() > 0 && playlistId > 0) {
			List<PlaylistPodcastMap> array = new ArrayList<>();
			for(String pid : podcastIds) {
				array.add(new PlaylistPodcastMap(playlistId, pid));
			}
			try {
				// Delete then insert, with no transaction: if saveAll fails, the old mappings are
				// already gone and the playlist is left with none.
				db.delete(PlaylistPodcastMap.class, 
						WhereBuilder.b().and("playlist_id", "=", playlistId));
				db.saveAll(array);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * save now playlist md5 tag
	 * @param md5
	 */
	public void saveLastPlaylistMd5(int playlistId, String md5) {
		Logger.debug("save last playlist md5 tag = %s", md5);
		// The key holds the playlist id, e.g. id 7 gives "playlist_uploaded_mdt_key_7".
		// getLastPlaylistMd5 builds the same format, so the two must be changed together.
		String md5Key = String.format("playlist_uploaded_mdt_key_%d", playlistId);
		CacheHolder.getInstance().putAsString(md5Key, md5);
	}
	
	/**
	 * sync playlist info with server
	 */
	public void syncPlaylistsFromServer() {
		try {
			// Blocking network call, so callers must run this off the main thread. An IOException
			// aborts the whole sync before any table is touched.
			DownloadPlaylistResult result = ApiClient.getRestApi().reqPlaylist().execute().body();
			Logger.debug("request playlist, result = %s", result);
			if (result != null && result.getError() == null) {
				if (result.getPlaylists() != null && result.getPlaylists().size() > 0) {
					List<PlaylistEpisode> playlistEpisodes = new ArrayList<>();
					List<PlaylistPodcastMap> playlistPodcasts = new ArrayList<>();
					List<Episode> episodes = new ArrayList<>();
					List<Podcast> podcasts = new ArrayList<>();
					for(DownloadPlaylistObject object : result.getPlaylists()) {
						// Built from scratch without a local id. The row is then read back by
						// serverId to find the local id that the join rows must reference.
						PlayListObject plo = new PlayListObject();
						plo.setName(object.getName());
						plo.setSort_type(object.getSort());
						plo.setServerId(object.getId());
						plo.setProtectedLevel(object.getProtectedLevel());
						try {
							Logger.debug("0 playlist object = %s", plo);
							db.saveOrUpdate(plo);
							PlayListObject p = db.findFirst(Selector.from(PlayListObject.class)
									.where("serverId", "=", plo.getServerId()));
							Logger.debug("1 playlist object = %s", p);
							List<Episode> epi = object.getEpisodes();
							//save episode for playlist
							if (epi != null && epi.size() > 0) {
								episodes.addAll(epi);
								for(int i = 0; i < epi.size(); i++) {
									// The order index is the episode's position in the server
									// list. For example, the third episode sent gets order_index
									// 2.
									playlistEpisodes.add(
											new PlaylistEpisode(p.getId(), epi.get(i).getId(), i));
								}
							}
							//save podcast for playlist
							List<Podcast> podcast = object.getPodcasts();
							if (podcast != null && podcast.size() > 0) {
								podcasts.addAll(podcast);
								for(int i = 0; i < podcast.size(); i++) {
									PlaylistPodcastMap map = new PlaylistPodcastMap();
									map.setPlaylistId(p.getId());
									map.setPodcastId(podcast.get(i).getId());
									map.setPodcastIdTag(podcast.get(i).getId_tag());
									playlistPodcasts.add(map);
								}
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					// save podcasts
					if (podcasts.size() > 0) {
						try {
							PodcastDao.getInstance().savePodcasts(podcasts);
							Logger.debug("save podcasts size = %d", podcasts.size());
						} catch(DbException e) {
							Logger.error("save episodes failed:%s", e);
						}
					}
					//save episodes
					if (episodes.size() > 0) {
						try {
							PodcastDao.getInstance().saveEpisodes(episodes);
							Logger.debug("save episodes size = %d", episodes.size());
						} catch(DbException e) {
							Logger.error("save episodes failed:%s", e);
						}
					}
					//save playlist episode map
					if (playlistEpisodes.size() > 0) {
						try {
							// Clears the entry table for every playlist, not only for those in
							// this response, then refills it with the rows collected above. When
							// no playlist in the response has episodes, the old entries are kept
							// as they are.
							db.deleteAll(PlaylistEpisode.class);
							db.saveAll(playlistEpisodes);
							Logger.debug("save playlist episode size = %d", playlistEpisodes.size());
						} catch(DbException e) {
							Logger.error("save playlist episode map failed:%s", e);
						}
					}
					//save playlist podcast map
					if (playlistPodcasts.size() > 0) {
						try {
							// Same wholesale replacement as the episode map: mappings of all
							// playlists are deleted, and the step is skipped when none were
							// collected.
							db.deleteAll(PlaylistPodcastMap.class);
							db.saveAll(playlistPodcasts);
							Logger.debug("save playlist podcast map size = %d", playlistPodcasts.size());
						} catch(DbException e) {
							Logger.error("save playlist podcast map failed:%s", e);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * update all order of playlist episodes
	 * @param episodes
	 * @return
	 */
	public boolean saveEpisodeOrder(List<PlaylistEpisode> episodes) {
		boolean saved = false;
		try {
			// Writes each entry's current order_index as given; the numbers are not renumbered
			// here. Returns false on a DbException.
			db.saveOrUpdateAll(episodes);
			saved = true;
		} catch (DbException e) {
		}
		Logger.debug("savePlaylistOrder:end time=%d",System.currentTimeMillis());
		return saved;
	}
	
	/**
	 * upload a playlist with its episodes and podcasts to the server
	 */
	public void uploadPlaylist2(PlayListObject pla, List<Episode> episodes, List<Podcast> podcasts) {
		// A playlist with no episodes is never uploaded, even if it has podcasts.
		if (pla == null || episodes == null || episodes.size() <= 0) {
			Logger.debug("empty data!!");
			return;
		}
		try {
			// The new server id is saved before the upload, so it survives even if the request
			// fails.
			if (TextUtils.isEmpty(pla.getServerId())) {
				pla.setServerId(newServerId());
				db.saveOrUpdate(pla);
			}
			UploadPlaylistObject upObj = new UploadPlaylistObject(pla, episodes, podcasts);
			String data = JsonUtils.toJson(upObj);
			Logger.debug("upload playlist to server: %s", data);
			
			try {
				String protectedLevel = pla.getProtectedLevel();
				Logger.debug("upload playlist old pl mode = %s", protectedLevel);
				// An empty protected level defaults to "private", both on the object and in the
				// request.
				if (TextUtils.isEmpty(protectedLevel)) {
					pla.setProtectedLevel("private");
					protectedLevel = "private";
					Logger.debug("upload playlist new pl mode = %s", protectedLevel);
				}
				
				UploadPlaylistResult result = ApiClient.getRestApi()
						.uploadPlaylist(data, protectedLevel).execute().body();
				Logger.debug("result = %s", result);
				if (result != null && result.getError() == null) {
					// The hash is taken over the exact JSON that was sent, so it matches
					// getPlaylistUploadHash for the same playlist, episodes and podcasts. That
					// lets callers skip an upload when nothing has changed.
					saveLastPlaylistMd5(pla.getId(), HashUtil.md5(data));
					Logger.debug("upload playlist success, save to db level = %s", 
							pla.getProtectedLevel());
					//update
					PodcastDao.getInstance().updateProtectedLevel(pla);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * update or save a playlist
	 * @param pla
	 * @return
	 */
	public int savePlaylist(PlayListObject pla) {
		// 1 = null playlist, 0 = saved, 2 = database error.
		int status = 1;
		try {
			Logger.debug("playlist object = %s", pla);
			if (pla != null) {
				if (TextUtils.isEmpty(pla.getServerId())) {
					pla.setServerId(newServerId());
				}
				db.saveOrUpdate(pla);
				status = 0;
			}
		} catch (DbException e) {
			status = 2;
		}
		return status;
	}
	
	/**
	 * add single episode to a playlist
	 * 1-check playlist existed
	 * 2-remove old entries of the episode
	 * 3-add episode to playlist
	 * @return
	 * 0 = add succ or invalid arguments, 2 = playlist not existed or db exception
	 */
	public int addEpisodeToPlaylist(int playlistId, String episodeId) {
		int ret = 2;
		try {
			if (playlistId > 0 && !TextUtils.isEmpty(episodeId)) {
				PlayListObject pla = db.findById(PlayListObject.class, playlistId);
				if (pla == null) {
					return 2;
				}
				// Removing any existing entry for this episode first keeps one entry per episode
				// in the playlist.
				List<PlaylistEpisode> array = loadPlaylistEpisodes(playlistId);
				if (array == null) {
					array = new ArrayList<>();
				}
				List<Integer> removeEpiIds = new ArrayList<>();
				Iterator<PlaylistEpisode> ite = array.iterator();
				while(ite.hasNext()) {
					PlaylistEpisode pe = ite.next();
					if (pe.getEpisode_id().equals(episodeId)) {
						ite.remove();
						removeEpiIds.add(pe.getId());
						Logger.debug("remove one old episode");
					}
				}
				if (removeEpiIds.size() > 0) {
					removePlaylistEpisodes(removeEpiIds, playlistId);
				}
				//append or prepend according to sort type
				if (pla.getSort_type() == 0) {
					array.add(new PlaylistEpisode(playlistId, episodeId));
				} else {
					array.add(0, new PlaylistEpisode(playlistId, episodeId));
				}
				//adjust all order index
				for(int i = 0; i < array.size(); i++) {
					array.get(i).setOrder_index(i);
				}
				//update all pe
				db.saveOrUpdateAll(array);
				ret = 0;
			} else {
				ret = 0;
			}
		} catch (Exception e) {
		}
		Logger.error("addToPlaylist1:ret = %d", ret);
		return ret;
	}

	/**
	 * add multiple episodes to a playlist
	 * @param playlistId
	 * @param episodeIds
	 * @return
	 */
	public int addEpisodesToPlaylist(int playlistId, String[] episodeIds) {
		// An empty id array returns 2. Every other path returns 0, even when the playlist is
		// missing or the update throws.
		if (DeviceUtils.isEmptyArray(episodeIds)) {
			return 2;
		}
		try {
			PlayListObject pla = db.findFirst(Selector.from(PlayListObject.class)
					.where("id", "=", playlistId));
			if (pla != null) {
				List<PlaylistEpisode> array = loadPlaylistEpisodes(playlistId);
				List<Integer> removeEpiIds = new ArrayList<>();
				if (array == null) {
					array = new ArrayList<>();
				}
				//remove old
				List<String> ids = Arrays.asList(episodeIds);
				Iterator<PlaylistEpisode> ite = array.iterator();
				while(ite.hasNext()) {
					PlaylistEpisode pe = ite.next();
					Logger.debug("play list service all epi ids = %s, pe episode id = %s", ids, pe.getEpisode_id());
					// Any existing entry whose episode is in the incoming set is removed, so
					// re-adding episodes moves them and does not duplicate them.
					if (ids.contains(pe.getEpisode_id())) {
						Logger.debug("play list service pe episode id = %s, epi id = %d", pe.getEpisode_id(), pe.getId());
						ite.remove();
						removeEpiIds.add(pe.getId());
					}
				}
				Logger.debug("play list service remove id = %s, new pe list size = %d", removeEpiIds, array.size());
				if (removeEpiIds.size() > 0) {
					removePlaylistEpisodes(removeEpiIds, playlistId);
				}
				//append or prepend according to sort type
				for(int i = 0; i < episodeIds.length; i++) {
					PlaylistEpisode ple = new PlaylistEpisode(playlistId, episodeIds[i]);
					// When prepending, each id is inserted at 0 in turn, so the batch ends up
					// reversed. For example, adding [a, b] to [x] gives [b, a, x]; appending gives
					// [x, a, b].
					if (pla.getSort_type() == 0) {
						array.add( ple );
					} else {
						array.add(0, ple);
					}
				}
				//adjust all order index
				for(int i = 0; i < array.size(); i++) {
					array.get(i).setOrder_index(i);
				}
				//update all pe
				db.saveOrUpdateAll(array);
			}
		} catch (Exception e) {}
		return 0;
	}
	
	/**
	 * delete a single playlist
	 * @param pla
	 * @return
	 */
	public boolean deletePlaylist(PlayListObject pla) {
		boolean status = false;
		try {
			// The return value reflects only the server delete. Without a server id, no request is
			// made and the result is false.
			if (!TextUtils.isEmpty(pla.getServerId())) {
				CommonBean result = ApiClient.getRestApi().delPlaylist(pla.getServerId(), "").execute().body();
				Logger.debug("delete one playlist result = %s", result);
				if (result != null && result.getError() == null) {
					status = true;
				}
			} else {
				Logger.error("sync is null!!");
			}
			db.delete(pla);
		} catch (DbException | IOException e) {
			e.printStackTrace();
		}
		//delete db
		try {
			//delete pla
			db.deleteById(PlayListObject.class, pla.getId());
			//delete episodes
			db.delete(PlaylistEpisode.class, WhereBuilder.b("playlist_id", "=", pla.getId()));
			//delete podcasts
			db.delete(PlaylistPodcastMap.class, WhereBuilder.b("playlist_id", "=", pla.getId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * remove one podcast from a playlist
	 * @param podcastId
	 * @param playlistId
	 */
	public void removePodcastFromPlaylist(String podcastId, int playlistId) {
		try {
			WhereBuilder wb = WhereBuilder.b("playlist_id", "=", playlistId)
					.and("podcast_id", "=", podcastId);
			db.delete(PlaylistPodcastMap.class, wb);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * remove episodes from playlist
	 * @param ids
	 * @param playlistId
	 * @return
	 */
	public boolean removePlaylistEpisodes(List<Integer> ids, int playlistId) {
		try {
			// Deletes by entry row id, not by episode id. The first failure stops the loop and
			// returns false, and rows already deleted stay deleted.
			for(int id : ids) {
				db.deleteById(PlaylistEpisode.class, id);
			}
		} catch (DbException e) {
			Logger.error("error:%s", e);
			return false;
		}
		return true;
	}
	
	/**
	 * get playlist admin status
	 * @return
	 */
	public CanChangeProtectedLevelResult fetchAdminStatus() {
		String cache = CacheHolder.getInstance().getAsString(PLAYLIST_IS_ADMIN_KEY);
		Logger.debug("req is admin cache = %s", cache);
		CanChangeProtectedLevelResult obj = null;
		// Any cached value counts as a result. Only the exact admin value gives true, so any other
		// cached string means not admin.
		if (cache != null) {
			obj = new CanChangeProtectedLevelResult();
			obj.setCanChangeProtectedLevel(
					PLAYLIST_IS_ADMIN_VALUE.equals(cache));
		} else {
			try {
				obj = ApiClient.getRestApi().reqCanChangeProtectedLevel().execute().body();
				//cache the status for one day
				if (obj != null && obj.getError() == null) {
					// Only a successful reply is cached. A failed or errored request is tried
					// again on the next call, and an IOException yields null.
					CacheHolder.getInstance().putWithExpiry(PLAYLIST_IS_ADMIN_KEY, 
						obj.getCanChangeProtectedLevel() ? 
							PLAYLIST_IS_ADMIN_VALUE : PLAYLIST_NOT_ADMIN_VALUE, 
							86400);
				}
				Logger.debug("req is admin api = %s", obj);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	
	/**
	 * get the logo of the episode entry ordered first in a playlist
	 * @param playlistId
	 * @return
	 */
	public String getLastEpisodeLogo(int playlistId) {
		String logo = null;
		try {
			// Despite the method name, this picks the entry with the lowest order_index, then
			// looks up that episode's logo. Returns null when the playlist is empty, the episode
			// row is missing, or the database throws.
			PlaylistEpisode entry = db.findFirst(Selector.from(PlaylistEpisode.class)
					.where("playlist_id", "=", playlistId).orderBy("order_index", false));
			if (entry != null) {
				Logger.debug("last playlist episode = %s", entry);
				Episode epi = db.findById(Episode.class, entry.getEpisode_id());
				if (epi != null) {
					logo = epi.getLogo();
				}
			}
		} catch (DbException e) {
			
		}
		return logo;
	}
	
	/**
	 * get pl md5
	 * @param pla
	 * @param episodes
	 * @param podcasts
	 * @return
	 */
	public String getPlaylistUploadHash(PlayListObject pla, 
			List<Episode> episodes, List<Podcast> podcasts) {
		// Uses the same construction and serialization as uploadPlaylist2, so equal inputs give
		// the hash stored after a successful upload.
		UploadPlaylistObject upObj = new UploadPlaylistObject(pla, episodes, podcasts);
		String data = JsonUtils.toJson(upObj);
		return HashUtil.md5(data);
	}
	
	/**
	 * query playlist by name
	 * @param name
	 * @return
	 */
	public int getPlaylistIdByName(String name) {
		// 0 means not found or a database error. When several playlists share a name, findFirst
		// returns one of them.
		int plId = 0;
		try {
			PlayListObject myPlaylist = db.findFirst(Selector.from(PlayListObject.class)
					.where("name", "=", name));
			if (myPlaylist != null) {
				plId = myPlaylist.getId();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return plId;
	}
	
	/**
	 * get last playlist md5
	 * @return
	 */
	public String getLastPlaylistMd5(int playlistId) {
		String md5Key = String.format("playlist_uploaded_mdt_key_%d", playlistId);
		String tag = CacheHolder.getInstance().getAsString(md5Key);
		Logger.debug("get last playlist md5 tag = %s", tag);
		return tag;
	}
	
	/**
	 * query playlist by id
	 * @param id
	 * @return
	 */
	public PlayListObject loadPlaylistById(int id) {
		try {
			return db.findById(PlayListObject.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * get playlist - podcast mappings
	 * @param playlistId
	 * @return
	 */
	public List<PlaylistPodcastMap> getPlaylistPodcastMaps(int playlistId) {
		// Returns null on error. Any exception is caught here, not only a DbException.
		List<PlaylistPodcastMap> maps = null;
		try {
			maps = db.findAll(Selector.from(PlaylistPodcastMap.class)
					.where("playlist_id", "=", playlistId));
		} catch (Exception e) {
			Logger.error("error: %s", e);
		}
		return maps;
	}
	
	/**
	 * load episode list for entries
	 * @param array
	 * @return
	 */
	public List<Episode> loadEpisodesForEntries(List<PlaylistEpisode> array) {
		// Keeps the order of the entries and silently skips episodes that are missing or that fail
		// to load. Empty or null input yields null, not an empty list.
		List<Episode> list = null;
		if (array != null && array.size() > 0) {
			list = new ArrayList<>();
			for(PlaylistEpisode pe : array) {
				Episode epi;
				try {
					epi = db.findById(Episode.class, pe.getEpisode_id());
					if (epi != null) {
						list.add(epi);
					}
				} catch (DbException e) {
					
				}
			}
		}
		Logger.debug("loadAllEpisodesInPlaylist:result = %s", list);
		return list;
	}
	
	/**
	 * find podcasts by ids
	 * @param ids
	 * @return
	 */
	public List<Podcast> findPodcastsByIds(String[] ids) {
		List<Podcast> list = null;
		try {
			list = db.findAll(Selector.from(Podcast.class).where("id", "IN", ids));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * get the podcasts in a playlist
	 * @param playlistId
	 * @return
	 */
	public List<Podcast> getPodcastsInPlaylist(int playlistId) {
		List<Podcast> podcasts = null;
		try {
			List<PlaylistPodcastMap> maps = getPlaylistPodcastMaps(playlistId);
			if (maps != null && maps.size() > 0) {
				// Podcast ids from the mappings are gathered into one IN query. The rows come back
				// in database order, not mapping order, and null is returned when the playlist has
				// no mappings.
				String[] ids = new String[maps.size()];
				int index = 0;
				for(PlaylistPodcastMap p : maps) {
					ids[index] = p.getPodcastId(); index++;
				}
				podcasts = db.findAll(Selector.from(Podcast.class)
						.where("id", "IN", ids));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return podcasts;
	}
	
	/**
	 * query all playlists ordered by create_time
	 * @return
	 */
	public List<PlayListObject> getAllPlaylists() {
		// Descending create_time, i.e. the largest create_time comes first.
		return getPlaylistsOrdered(true);
	}

	/**
	 * get all playlists ordered by create_time
	 * @param desc
	 * @return
	 */
	public List<PlayListObject> getPlaylistsOrdered(boolean desc) {
		List<PlayListObject> array = null;
		try {
			// Returns null when the query throws.
			array = db.findAll(Selector.from(PlayListObject.class).orderBy("create_time", desc));
		} catch (DbException e) {
		}
		return array;
	}
}
