/*
 * Creates OkHttp clients for API and download traffic. Both share the same timeouts, authenticator
 * and header interceptor and differ only in which logging interceptor they use. Each call returns
 * a new client, so ApiClient's cached Retrofit instances each keep their own client.
 */
package app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.auth.ApiAuthenticator;
import app.interceptor.HeaderInterceptor;
import app.interceptor.LoggingInterceptorFactory;

public class HttpClientFactory {

  public static OkHttpClient createHttpClient() {
    HttpLoggingInterceptor loggingInterceptor = LoggingInterceptorFactory.createApiInterceptor();
    HeaderInterceptor headerInterceptor=new HeaderInterceptor();
    // Interceptors run in the order they are added, so the logging interceptor sees each request
    // before HeaderInterceptor changes it.
    return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .authenticator(new ApiAuthenticator())
        .addInterceptor(loggingInterceptor)
        .addInterceptor(headerInterceptor)
        .build();
  }

  public static OkHttpClient createDownloadClient() {
    HttpLoggingInterceptor loggingInterceptor=LoggingInterceptorFactory.createDownloadInterceptor();
    HeaderInterceptor headerInterceptor=new HeaderInterceptor();
    return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .authenticator(new ApiAuthenticator())
        .addInterceptor(loggingInterceptor)
        .addInterceptor(headerInterceptor)
        .build();
  }
}
