/*
 * Wraps the search API calls. The suggestion and click-report methods block on execute() and
 * return the response body, which may be null. The two search methods return Rx subscriptions that
 * deliver to a CallbackSubscriber after the io-to-main transform.
 */
package app.api;

import com.elrinix.app.podcast.model.SearchAutoBean;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.PodcastsList;

import app.net.ApiClient;
import app.net.CallbackSubscriber;
import app.net.RequestCallback;
import app.util.CommonUtils;
import app.util.LoginCodeHelper;
import app.util.RxUtils;

import java.io.IOException;

import rx.Subscription;

public class SearchRepository {

	public SearchAutoBean getSearchSuggestions(String key) throws IOException {
		return ApiClient.getRestApi().searchAutoComplete(key).execute().body();
	}

	public CommonBean reportClick(String type, String position) throws IOException {
		return ApiClient.getRestApi().reqClickReport(type, position).execute().body();
	}

	public Subscription searchEpisodes(String key, int offset, int limit,
			RequestCallback<EpisodeList> callback) {
		String loginCode = "";
		// Logged-in users send an empty login code, and others send the stored email login code.
		// The callback must not be null, since its context is read.
		if (!CommonUtils.isLoggedIn()) {
			loginCode = LoginCodeHelper.getEmailLoginCode(callback.context);
		}
		return ApiClient.getRestApi().searchEpisode(key, offset, limit, loginCode)
				.compose(RxUtils.ioToMainTransformer())
				.subscribe(new CallbackSubscriber<>(callback, callback.context));
	}

	public Subscription searchPodcasts2(String key,
			RequestCallback<PodcastsList> callback) {
		// Unlike searchEpisodes, this method sends no login code and no paging values.
		return ApiClient.getRestApi().searchPodcasts(key)
				.compose(RxUtils.ioToMainTransformer())
				.subscribe(new CallbackSubscriber<>(callback, callback.context));
	}
}
