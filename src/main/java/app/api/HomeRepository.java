/*
 * Serves the home page and the category lists. loadHomePage returns the cached home page JSON
 * unless it is missing, timed out or a refresh is forced. A refresh fetches from the server,
 * caches the result, marks podcasts the account follows, saves the page's podcasts and starts the
 * FCM topic subscription. A cached page instead has its podcasts swapped for local database
 * records. Categories come either from the database or from the server, whose reply replaces the
 * stored list; both paths report to an optional RequestCallback after RxUtils' io-to-main
 * transform.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.bgservice.FcmSubscribeService;
import com.elrinix.app.podcast.model.Category;
import com.elrinix.app.podcast.model.HomePageResult;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastId;
import com.elrinix.app.podcast.model.PodcastIdListResult;
import com.elrinix.app.podcast.model.json.CategoryResult;

import app.db.PodcastDao;
import logging.Logger;
import app.net.ApiClient;
import app.net.RequestCallback;
import app.util.CommonUtils;
import app.util.FileCache;
import app.util.RxUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.Subscription;

public class HomeRepository extends BaseRepository {

	/**
	 * load the categories data from db, ordered by their stored position
	 *
	 * @param str ignored
	 */
	private List loadCategoriesFromDb(String str) {
		List categories = null;
		try {
			// Reads the orderby positions that saveCategories assigned, in ascending order. A
			// database error yields null, which reaches the callback as a success.
			categories = db.findAll(Selector.from(Category.class).orderBy("orderby", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
		Logger.debug("read categories from db:%s", categories);
		return categories;
	}

	/**
	 * A null callback turns both result helpers into no-ops.
	 */
	private static void notifyCategoriesLoaded(RequestCallback callback, List list) {
		if (callback != null) {
			callback.onSuccess(list);
		}
	}

	private static void notifyCategoriesError(RequestCallback callback, Throwable t) {
		if (callback != null) {
			callback.onError(t.getMessage());
		}
	}

	private void saveCategories(CategoryResult externalCategories) {
		Logger.debug("in doOnNext:%s", externalCategories);
		try {
			if (externalCategories.getError() == null
					&& externalCategories.getCategories() != null
					&& externalCategories.getCategories().size() > 0) {
				db.deleteAll(Category.class);
				int index = 0;
				for (Category category : externalCategories.getCategories()) {
					// Positions follow the server's order: a reply of [News, Tech] stores News
					// with orderby 0 and Tech with 1, and loadCategoriesFromDb reads them back in
					// that order.
					category.setOrderby(index++);
				}
				db.saveOrUpdateAll(externalCategories.getCategories());
				// After a successful save, a "timeout" marker is stored with an expiry of
				// PbConf.COMPANY_CATEGORY_TIMEOUT_SEC.
				FileCache.getDefault(App.appContext).putWithExpiry(
						"company_category_update_time", "timeout",
						PbConf.COMPANY_CATEGORY_TIMEOUT_SEC);
			}
		} catch (DbException e) {
			e.printStackTrace();
			Logger.debug("save all categories failed!");
		}
	}

	private static void dispatchCategoriesResult(RequestCallback callback, CategoryResult result) {
		if (callback != null) {
			// A reply carrying an error string goes to onError, even though the stream itself
			// succeeded.
			if (result.getError() == null) {
				callback.onSuccess(result.getCategories());
			} else {
				callback.onError(result.getError());
			}
		}
	}

	private static void dispatchCategoriesError(RequestCallback callback, Throwable t) {
		if (callback != null) {
			callback.onError(t.getMessage());
		}
	}

	private boolean markPodcastFollowed(List<HomePageResult.Category> categoriesWithPodcast,
			String podcastId) {
		boolean founded = false;
		if (categoriesWithPodcast != null) {
			for (HomePageResult.Category category : categoriesWithPodcast) {
				// Every matching entry is flagged, so a podcast listed in several categories is
				// marked in each one. The return value says whether any entry matched.
				for (Podcast podcast : category.getPodcasts()) {
					if (podcast.getId().equals(podcastId)) {
						podcast.setIs_follow(1);
						founded = true;
					}
				}
			}
		}
		return founded;
	}

	public HomePageResult getHomePage(Context context) {
		// The non-forced form: it uses the cache whenever the cache is present and not timed out.
		return loadHomePage(context, false);
	}

	public HomePageResult loadHomePage(Context context, boolean force) {
		HomePageResult homePageResult = readHomePageFromCache(context);
		boolean timeout = false;
		// timeout ends up true only when a response with a body arrived. On an IOException the cached result,
		// possibly null or stale, falls through to the db overlay below.
		if (homePageResult == null || homePageResult.isTimeout() || force) {
			Logger.debug("homePage result = %s", homePageResult);
			try {
				Logger.debug("home page result is timeout!");
				String loginCode = context.getString(R.string.email_login_code);
				// Logged-out users send the login code from the string resource with the request.
				Response<HomePageResult> r = (CommonUtils.isLoggedIn()
						? ApiClient.getRestApi().reqHomepageObjectV2(true)
						: ApiClient.getRestApi().reqHomepageObjectV2(true, loginCode)).execute();
				if (r != null && r.body() != null) {
					homePageResult = r.body();
					Logger.debug("request home page : homePageResult = %s", homePageResult);
					// Only an error-free reply is cached and post-processed. A reply with an error
					// is still returned, and it also skips the database overlay because timeout is
					// set.
					if (homePageResult != null && homePageResult.getError() == null) {
						FileCache.getDefault(context).putAsString(
								"home_page_result_key",
								new Gson().toJson(homePageResult));
						PodcastRepository pr = new PodcastRepository();
						PodcastIdListResult podcastIdListResult = pr.fetchFollowingIds();
						Logger.debug("following result = %s", podcastIdListResult);
						if (podcastIdListResult != null && podcastIdListResult.getError() == null) {
							List<PodcastId> podcastIdList = podcastIdListResult.getPodcasts();
							if (podcastIdList != null) {
								for (PodcastId podcastId : podcastIdList) {
									boolean followed = markPodcastFollowed(
											homePageResult.getCategories(), podcastId.getId());
									// hasNewFollowing becomes true the first time a followed
									// podcast on the page is not yet marked as followed locally.
									// This check runs before the page's podcasts are saved below.
									if (!homePageResult.isHasNewFollowing() && followed &&
											!PodcastDao.getInstance()
													.isPodcastFollowed(podcastId.getId())) {
										homePageResult.setHasNewFollowing(true);
										Logger.debug("find one new following podcast");
									}
								}
							}
							// Saving the page's podcasts and the FCM subscription happen only when
							// the following-ids request succeeded. Otherwise the fresh page is
							// cached and returned without them.
							List podcastIds = new ArrayList();
							for (HomePageResult.Category category : homePageResult.getCategories()) {
								for (Podcast podcast : category.getPodcasts()) {
									PodcastDao.getInstance().savePodcastQuietly(podcast);
									podcastIds.add(podcast.getId());
								}
							}

							// subscribe to the FCM topics of the home page podcasts
							String[] ids = new String[podcastIds.size()];
							podcastIds.toArray(ids);
							FcmSubscribeService.Companion.startWithPodcastIds(
									ids, context);
						}
					}
					timeout = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Each podcast that has a database record is replaced by that record, so its follow state
		// comes from the database rather than from the cached JSON.
		if (homePageResult != null && !timeout) {
			Logger.debug("read categories from cache: read podcast info from db");
			for (HomePageResult.Category category : homePageResult.getCategories()) {
				List<Podcast> podcasts = category.getPodcasts();
				if (podcasts != null) {
					for (int i = 0; i < podcasts.size(); ++i) {
						Podcast p = null;
						try {
							p = PodcastDao.getInstance().getPodcast(podcasts.get(i).getId());
						} catch (DbException e) {
							e.printStackTrace();
						}
						if (p != null) {
							Logger.debug("podcast followed: %d", p.getIs_follow());
							podcasts.set(i, p);
						}
					}
				}
			}
		}
		return homePageResult;
	}

	public Subscription loadCategories(RequestCallback<List<Category>> callback) {
		// The constant item only triggers the database read inside the Rx chain.
		return Observable.just("")
				.map(this::loadCategoriesFromDb)
				.compose(RxUtils.ioToMainTransformer())
				.subscribe(list -> notifyCategoriesLoaded(callback, list),
						t -> notifyCategoriesError(callback, t));
	}

	public HomePageResult readHomePageFromCache(Context context) {
		String homePageResExtenalCache;
		HomePageResult homePageResult = null;
		try {
			homePageResExtenalCache = FileCache.getDefault(context).getAsString(
					"home_page_result_key");
			if (homePageResExtenalCache != null) {
				// Null when nothing is cached or the JSON cannot be read. Read errors are logged,
				// not thrown.
				homePageResult = (HomePageResult) new Gson().fromJson(
						homePageResExtenalCache, new TypeToken<HomePageResult>() {}.getType());
			}
		} catch (Exception e) {
			Logger.error("read home data from cache failed:%s", e);
		}
		return homePageResult;
	}

	public Subscription fetchCompanyCategories(RequestCallback<List<Category>> callback) {
		return ApiClient.getRestApi().companyCategories()
				.doOnNext(this::saveCategories)
				.compose(RxUtils.ioToMainTransformer())
				.subscribe(result -> dispatchCategoriesResult(callback, result),
						t -> dispatchCategoriesError(callback, t));
	}
}
