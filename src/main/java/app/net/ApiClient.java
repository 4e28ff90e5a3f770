/*
 * Lazily builds and caches the Retrofit instances and API service proxies: one JSON Retrofit
 * shared by RestApi and RestApiExt, and a separate download Retrofit without a converter. All
 * cached fields are static and are assigned while holding the ApiClient class monitor, and
 * setBaseUrl resets them so later getters pick up the new base URL.
 */
package app.net;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.http.DownloadApi;
import com.elrinix.app.podcast.http.RestApi;
import com.elrinix.app.podcast.http.RestApiExt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

  private static Retrofit retrofit;

  private static RestApi restApi;

  private static RestApiExt restApiExt;

  private static Retrofit downloadRetrofit;

  private static DownloadApi downloadApi;

  private ApiClient() {
  }

  private static Retrofit buildDownloadRetrofit() {

    // Built from PbConf.BASE_URL as it stands at build time; setBaseUrl clears this field so the
    // next call rebuilds it with the new URL.
    if (downloadRetrofit == null) {
      synchronized (ApiClient.class) {
        downloadRetrofit =
            new Retrofit.Builder().client(HttpClientFactory.createDownloadClient())
                .baseUrl(PbConf.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
      }
    }
    return downloadRetrofit;
  }

  public static DownloadApi getDownloadApi() {
    if (downloadApi == null) {
      synchronized (ApiClient.class) {
        downloadApi = buildDownloadRetrofit().create(DownloadApi.class);
      }
    }
    return downloadApi;
  }

  private static Retrofit buildRetrofit() {
    if (retrofit == null) {
      synchronized (ApiClient.class) {
        // Adds a Gson converter, unlike the download Retrofit, so service methods can return
        // parsed objects.
        retrofit = new Retrofit.Builder().client(HttpClientFactory.createHttpClient())
            .baseUrl(PbConf.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
      }
    }
    return retrofit;
  }

  public static RestApi getRestApi() {
    if (restApi == null) {
      synchronized (ApiClient.class) {
        restApi = buildRetrofit().create(RestApi.class);
      }
    }
    return restApi;
  }

  public static RestApiExt getRestApiExt() {
    if (restApiExt == null) {
      synchronized (ApiClient.class) {
        restApiExt = buildRetrofit().create(RestApiExt.class);
      }
    }
    return restApiExt;
  }

  /**
   * Rebuilds retrofit and restApi, and clears restApiExt and the download instances so they are
   * rebuilt with the new URL on next use. The nested synchronized calls re-enter the same monitor.
   * Always returns true.
   */
  public static boolean setBaseUrl(String baseUrl) {
    synchronized (ApiClient.class) {
      PbConf.BASE_URL = baseUrl;
      // newBuilder keeps the existing client, converter and call adapter and swaps only the base
      // URL; buildRetrofit here returns the current instance, or builds one first if none exists
      // yet.
      retrofit = buildRetrofit().newBuilder().baseUrl(baseUrl).build();
      restApi = buildRetrofit().create(RestApi.class);
      restApiExt = null;
      downloadRetrofit = null;
      downloadApi = null;
      return true;
    }
  }
}
