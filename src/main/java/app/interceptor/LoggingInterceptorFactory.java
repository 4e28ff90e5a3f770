/*
 * Builds OkHttp logging interceptors that pass each log line to Logger.d. The two kinds differ
 * only in how much of each exchange they log: full bodies for API calls, headers only for
 * downloads.
 */
package app.interceptor;

import logging.Logger;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Request logging for the two OkHttp clients of HttpClientFactory.
 */
public class LoggingInterceptorFactory {

    /**
     * API replies are small JSON documents and are logged in full.
     */
    public static HttpLoggingInterceptor createApiInterceptor() {
        return create(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Downloads are streamed to files, so only their headers are logged: logging the body would
     * read it into memory first.
     */
    public static HttpLoggingInterceptor createDownloadInterceptor() {
        return create(HttpLoggingInterceptor.Level.HEADERS);
    }

    private static HttpLoggingInterceptor create(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor =
                new HttpLoggingInterceptor(message -> Logger.d("%s", message));
        interceptor.setLevel(level);
        return interceptor;
    }
}
