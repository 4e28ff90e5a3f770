/*
 * Declares a documented marker annotation for states, kept only in source code.
 */
package com.elrinix.app.podcast.player.exo;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented @Retention(RetentionPolicy.SOURCE)
@interface ElrinixSilenceRemoveProcessor$State {}
