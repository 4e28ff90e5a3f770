/*
 * Declares two Retrofit GET calls that stream a response body from a full URL given at call time,
 * instead of buffering it.
 */
package com.elrinix.app.podcast.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    @Streaming
    Call<ResponseBody> downloadEpisode(@Url String fileUrl);

    @GET
    @Streaming
    Call<ResponseBody> requestPdf(@Url String fileUrl);
}
