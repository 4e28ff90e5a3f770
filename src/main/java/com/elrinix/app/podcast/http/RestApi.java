/*
 * Declares the Retrofit endpoints the app uses against its podcast backend: podcast and episode
 * details, episode lists, comments, login and token refresh, playback statistics, playlists,
 * company categories and search, following, and organization lookup. Retrofit turns each method
 * into an HTTP request from its annotations, and relative paths resolve against the base URL of
 * the Retrofit instance that creates this interface. The caller runs methods that return Call,
 * either blocking with execute or queued. Methods that return rx Observable send their request
 * only when subscribed, and they need an RxJava call adapter registered on that instance. Several
 * endpoints are declared twice, as Call and as Observable or with extra parameters.
 */
package com.elrinix.app.podcast.http;

import com.elrinix.app.podcast.model.CanChangeProtectedLevelResult;
import com.elrinix.app.podcast.model.HomePageResult;
import com.elrinix.app.podcast.model.ListeningAnalysisResult;
import com.elrinix.app.podcast.model.Organization;
import com.elrinix.app.podcast.model.PodcastCommentsResult;
import com.elrinix.app.podcast.model.PodcastIdListResult;
import com.elrinix.app.podcast.model.SearchAutoBean;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.model.UploadPlaylistResult;
import com.elrinix.app.podcast.model.json.CategoryResult;
import com.elrinix.app.podcast.model.json.CommentResult;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.DownloadPlaylistResult;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.model.json.EpisodeIds;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.EpisodeObject;
import com.elrinix.app.podcast.model.json.FollowingPodcast;
import com.elrinix.app.podcast.model.json.OrganizationResults;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.model.json.PodcastsList;
import com.elrinix.app.podcast.model.json.SendCommentResult;
import com.elrinix.app.podcast.model.json.TagsResult;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Methods hold no state of their own. Each Call they return is single-use, so repeating a request
 * needs a fresh call from the method or clone().
 */
public interface RestApi {
    /**
     * A null tag drops the id_tag query, because Retrofit omits null query values. A null pdcId
     * fails when the request is built, because path values must not be null.
     */
    @GET("podcasts/{podcast_id}")
    Call<PodcastInfo> getPdcInfoSyn(@Path("podcast_id") String pdcId, @Query("id_tag") String tag);

    /**
     * Uses the same endpoint as getPdcInfoSyn, plus a version query and an app_version header,
     * both sent as decimal text. For example, pdcId 77, episodeVersion 3 and appVersion 120 give
     * podcasts/77?id_tag=...&version=3 with the header app_version: 120.
     */
    @GET("podcasts/{podcast_id}")
    Call<PodcastInfo> getPdcInfoSync(@Path("podcast_id") String pdcId, @Query("id_tag") String tag,
                                     @Query("version") int episodeVersion, @Header("app_version") int appVersion);

    /**
     * Nothing is sent until the Observable is subscribed. HTTP failures arrive through onError
     * rather than as a result.
     */
    @GET("podcasts/{podcast_id}")
    Observable<PodcastInfo> getPdcInfo(@Path("podcast_id") String pdcId, @Query("id_tag") String tag);

    /**
     * The caller's like string picks the final path segment and so the endpoint: epiId 42 with
     * like "like" posts to episodes/42/like. Path values are URL-encoded, so a slash in like is
     * escaped and does not add a segment. The tag travels in the form body.
     */
    @FormUrlEncoded
    @POST("episodes/{epiId}/{like}")
    Observable<CommonBean> toggleLikeEpi(@Path("epiId") String epiId, @Field("id_tag") String tag, @Path("like") String like);

    /**
     * Fetches one episode. The Call method below targets the identical URL.
     */
    @GET("episodes/{episode_id}")
    Observable<EpisodeObject> requestEpisode(@Path("episode_id") String epiId, @Query("id_tag") String tag);

    @GET("episodes/{episode_id}")
    Call<EpisodeObject> requestEpisodeSync(@Path("episode_id") String epiId, @Query("id_tag") String tag);

    /**
     * offset and limit are sent as plain numbers, so offset 20 with limit 10 yields
     * ...episodes?id_tag=...&offset=20&limit=10&order=..., and a null order is dropped.
     */
    @GET("podcasts/{podcast_id}/episodes")
    Observable<EpisodeList> requestPodcastEpisodes(@Path("podcast_id") String pdcId, @Query("id_tag") String tag,
                                                   @Query("offset") int offset, @Query("limit") int limit, @Query("order") String order);

    /**
     * Same query as requestPodcastEpisodes. Running it with execute blocks the calling thread,
     * which Android forbids on the main thread.
     */
    @GET("podcasts/{podcast_id}/episodes")
    Call<EpisodeList> requestPodcastEpisodesSyn(@Path("podcast_id") String pdcId, @Query("id_tag") String tag,
                                                @Query("offset") int offset, @Query("limit") int limit, @Query("order") String order);

    // for comments
    @GET("episodeComments")
    Observable<CommentResult> requestCommentsOfEpisode(@Query("offset") int offset, @Query("limit") int limit,
                                                       @Query("episode_id") String epiId, @Query("id_tag") String tag);

    /**
     * Shares the episodeComments endpoint with the episode variant but filters by podcast_id.
     * Retrofit picks the converter from the declared return type, so the two parse into different
     * result classes.
     */
    @GET("episodeComments")
    Observable<PodcastCommentsResult> requestCommentsOfPodcast(@Query("offset") int offset, @Query("limit") int limit,
                                                               @Query("podcast_id") String podcastId, @Query("id_tag") String tag);

    /**
     * Retrofit skips a null field, so a null parentId is left out of the form entirely and the
     * body then carries only episode_id, id_tag and content.
     */
    @FormUrlEncoded
    @POST("episodeComments/create")
    Observable<SendCommentResult> sendOneComment(@Field("episode_id") String epiId, @Field("id_tag") String tag,
                                                 @Field("content") String text,
                                                 @Field("parent_comment_id") String parentId);

    /**
     * Posts to the same create endpoint as sendOneComment, but keys the comment to podcast_id
     * instead of episode_id.
     */
    @FormUrlEncoded
    @POST("episodeComments/create")
    Observable<SendCommentResult> sendOnePdcComment(@Field("podcast_id") String podcastId, @Field("id_tag") String tag,
                                                    @Field("content") String text,
                                                    @Field("parent_comment_id") String parentId);

    /**
     * Retrofit rejects a FormUrlEncoded method that has no Field parameter when it parses the
     * method, so removing the empty field would make the first call throw instead of posting.
     */
    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/delete")
    Observable<CommonBean> deleteOneComment(@Path("comment_id") String comment_id,
                                            @Field("empty") String data);

    /**
     * Needs the same mandatory form field as deleteOneComment; only the path action differs.
     */
    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/block")
    Observable<CommonBean> blockOneComment(@Path("comment_id") String comment_id,
                                           @Field("empty") String data);

    /**
     * status only fills the field that FormUrlEncoded requires. The like action is fixed in the
     * path here, unlike toggleLikeEpi where the caller supplies it.
     */
    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/like")
    Call<CommonBean> likeOneComment(@Path("comment_id") String commentId, @Field("empty") String status);

    @FormUrlEncoded
    @POST("episodeComments/{comment_id}/unlike")
    Call<CommonBean> unlikeOneComment(@Path("comment_id") String commentId, @Field("empty") String status);

    // auth
    @FormUrlEncoded
    @POST("users/login")
    Observable<TokenInfo> login(@Field("email") String mail, @Field("password") String pwd,
                                @Field("company") String company,
                                @Field("scope") String scope, @Field("device") String device,
                                @Field("device_token") String token, @Field("device_name") String deviceName,
                                @Field("os") String os, @Field("os_version") String osVer);

    /**
     * Sends the login device fields plus country and language, and parses into the same TokenInfo
     * type as login.
     */
    @FormUrlEncoded
    @POST("users/signup")
    Observable<TokenInfo> signUp(@Field("email") String mail, @Field("password") String pwd,
                                 @Field("scope") String scope, @Field("device") String device,
                                 @Field("device_token") String token, @Field("device_name") String deviceName,
                                 @Field("os") String os, @Field("os_version") String os_version,
                                 @Field("country") String country, @Field("language") String language);

    /**
     * Hits users/login like login but never sends a company field. Calling login with a null
     * company produces the same set of fields, because null fields are dropped.
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<TokenInfo> signUplogin(@Field("email") String mail, @Field("password") String pwd,
                                      @Field("scope") String scope, @Field("device") String device,
                                      @Field("device_token") String token, @Field("device_name") String deviceName,
                                      @Field("os") String os, @Field("os_version") String osVer);

    /**
     * Fields are written into the encoded body in parameter order, starting with device_token and
     * os.
     */
    @FormUrlEncoded
    @POST("users/companyDevice")
    Observable<TokenInfo> updateGcmToken(@Field("device_token") String token,
                                         @Field("os") String os,
                                         @Field("uuid") String uuid,
                                         @Field("device") String device,
                                         @Field("os_version") String os_version,
                                         @Field("device_name") String device_name);


    /**
     * A GET, so the email goes into the URL query string rather than a form body.
     */
    @GET("users/retrieve")
    Observable<CommonBean> forgetPwd(@Query("email") String mail);

    /**
     * Exchanges a refresh token for a new TokenInfo. refreshTokenSync posts the identical form as
     * a Call.
     */
    @FormUrlEncoded
    @POST("oauth/refresh")
    Observable<TokenInfo> refreshToken(@Field("refresh_token") String token);

    @FormUrlEncoded
    @POST("oauth/refresh")
    Call<TokenInfo> refreshTokenSync(@Field("refresh_token") String token);


    /**
     * The response is a raw ResponseBody, so the caller must close it to release the connection.
     */
    @FormUrlEncoded
    @POST("users/androidEpisodeStatsV2")
    Call<ResponseBody> uploadPlayStatsSync(@Field("data") String data, @Field("banner") String banner);

    /**
     * The whole playlist goes as one string field next to its protected level. Its encoding is
     * left to the caller.
     */
    @FormUrlEncoded
    @POST("playlists")
    Call<UploadPlaylistResult> uploadPlaylist(@Field("playlist") String playlist,
                                              @Field("protected_level") String level);

    /**
     * The full URL replaces the base URL, and each map entry becomes a query parameter. A null key
     * or value in the map throws when the request is built.
     */
    @GET
    Call<ResponseBody> uploadsStats(@Url String url,
                                    @QueryMap Map<String, String> params);

    /**
     * Version-one categories with company_code. companyCategories hits the same path with no
     * parameters and parses into CategoryResult instead.
     */
    @GET("company/categories")
    Call<HomePageResult> reqHomepageObject(@Query("with_podcasts") boolean withPodcasts, @Query("company_code") String company_code);

    /**
     * Overloads are separate Retrofit methods, so this version and the one with company_code both
     * target categoriesV2.
     */
    @GET("company/categoriesV2")
    Call<HomePageResult> reqHomepageObjectV2(@Query("with_podcasts") boolean withPodcasts);

    /**
     * With a null company_code the query is dropped, and the request equals the one-argument
     * overload.
     */
    @GET("company/categoriesV2")
    Call<HomePageResult> reqHomepageObjectV2(@Query("with_podcasts") boolean withPodcasts, @Query("company_code") String company_code);

    @GET("podcasts/{podcast_id}/tags")
    Call<TagsResult> reqPodcastTags(@Path("podcast_id") String pdcId, @Query("id_tag") String tag);

    /**
     * Despite its name, pCdId is sent as id_tag.
     */
    @GET("podcasts/{podcast_id}/episodeIdListV2")
    Call<EpisodeIdV2Result> reqEpisodesIdList(@Path("podcast_id") String pdcId, @Query("id_tag") String pCdId);

    /**
     * An older id-list path that takes no id_tag and returns EpisodeIds rather than the V2 result.
     */
    @GET("podcasts/{podcast_id}/episodeIdList")
    Call<EpisodeIds> getEpisodeIdsByPdcId(@Path("podcast_id") String pdcId);

    @GET("playlist/canChangeProtectedLevel")
    Call<CanChangeProtectedLevelResult> reqCanChangeProtectedLevel();

    /**
     * A null tagId is dropped, so the request matches the two-argument overload.
     */
    @GET("podcasts/{podcast_id}/episodeIdListV2")
    Call<EpisodeIdV2Result> reqEpisodesIdList(@Path("podcast_id") String pdcId, @Query("id_tag") String pCdId, @Query("tag_id") String tagId);

    @GET("playlists")
    Call<DownloadPlaylistResult> reqPlaylist();

    /**
     * All ids travel in one URL-encoded episodes query. Their format is up to the caller.
     */
    @GET("episode/list")
    Call<EpisodeList> reqEpisodesListByIds(@Query("episodes") String episodes);

    @GET("users/checkfollowing")
    Call<PodcastIdListResult> followingIds();

    @GET("podcast/myCompanyPodcasts")
    Call<PodcastsList> requestCompanyPodcast();

    /**
     * With a null company_code this sends the same request as the overload above.
     */
    @GET("podcast/myCompanyPodcasts")
    Call<PodcastsList> requestCompanyPodcast(@Query("company_code") String company_code);

    @GET("company/categories")
    Observable<CategoryResult> companyCategories();

    @GET("company/categoryPodcasts")
    Call<PodcastsList> requestCompanyPodcastByCategory(@Query("id") String id);

    /**
     * The keyword is URL-encoded, so spaces and non-ASCII text are escaped in the query.
     */
    @GET("company/searchPodcasts")
    Observable<PodcastsList> searchPodcasts(@Query("keyword") String keyword);

    @GET("company/searchAutoComplete")
    Call<SearchAutoBean> searchAutoComplete(@Query("keyword") String keyword);

    /**
     * Paging works like the episode lists: offset 10, limit 10 sends ...&offset=10&limit=10, and
     * company_code is dropped when null.
     */
    @GET("episode/companysearch")
    Observable<EpisodeList> searchEpisode(@Query("keyword") String keyword,
                                          @Query("offset") int offset,
                                          @Query("limit") int limit,
                                          @Query("company_code") String company_code);

    /**
     * Follow and unfollow are fixed in the path. The same pid and tag shape serves both.
     */
    @FormUrlEncoded
    @POST("podcasts/{pdcId}/follow")
    Call<CommonBean> followPdc(@Path("pdcId") String pid, @Field("id_tag") String tag);

    @FormUrlEncoded
    @POST("podcasts/{pdcId}/unfollow")
    Call<CommonBean> unfollowPdc(@Path("pdcId") String pid, @Field("id_tag") String tag);

    /**
     * All podcast ids go in one podcasts form field.
     */
    @FormUrlEncoded
    @POST("podcasts/update")
    Call<FollowingPodcast> updateFollowingPodcastsSync(@Field("podcasts") String pids);


    /**
     * The year is an int, sent as its decimal text.
     */
    @GET("me/yearListenPodcastsLength")
    Call<ListeningAnalysisResult> reqListeningAnalysis(@Query("year") int year);

    @FormUrlEncoded
    @POST("users/changeLanguage")
    Call<CommonBean> changeLanguage(@Field("language") String language);

    @FormUrlEncoded
    @POST("search/clickReport")
    Call<CommonBean> reqClickReport(@Field("keyword") String keyword,
                                    @Field("podcast_id") String podcast_id);

    /**
     * The empty field satisfies Retrofit's rule that a FormUrlEncoded method needs a Field.
     */
    @FormUrlEncoded
    @POST("playlists/{playlist_id}/delete")
    Call<CommonBean> delPlaylist(@Path("playlist_id") String playlist_id,
                                 @Field("empty") String data);

    /**
     * The URL is supplied whole at call time, so the base URL is bypassed for this lookup and the
     * next one.
     */
    @GET
    Call<Organization> reqOrganizationByCode(@Url String url, @Query("login_code") String keyUrl);

    @GET
    Call<OrganizationResults> reqOrganizationByName(@Url String url, @Query("keywords") String param);

    /**
     * Identifies the user by device_id instead of email and password, and otherwise sends the
     * sign-up fields.
     */
    @FormUrlEncoded
    @POST("users/guestSignup")
    Observable<TokenInfo> guestSignup(@Field("device_id") String deviceId,
                                      @Field("scope") String scope,
                                      @Field("device") String device,
                                      @Field("device_token") String token,
                                      @Field("device_name") String deviceName,
                                      @Field("os") String os,
                                      @Field("os_version") String osVer,
                                      @Field("country") String country,
                                      @Field("language") String language);
}
