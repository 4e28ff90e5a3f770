/*
 * Declares a Kotlin suspend endpoint in Java form. The trailing Continuation marks it as suspend
 * for Retrofit, and the Object return carries the result or a suspension marker.
 */
package com.elrinix.app.podcast.http;

import com.elrinix.app.podcast.model.ValidateRefreshToken;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RestApiExt {

    @GET("oauth/validateRefreshToken")
    @Nullable
    Object reqValidateRefreshToken(@Query("refresh_token") @NotNull String token, @NotNull Continuation<? super ValidateRefreshToken> continuation);
}
