/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. The app downloads through
 * Retrofit and keeps only the download states of this class: Episode.state holds one, stored as
 * its value(), and events carry value() ints that valueOf(int) turns back.
 */
package com.lidroid.xutils.http;

/**
 * Only the State enum is kept and the class itself does nothing, unlike xUtils, where HttpHandler
 * runs the HTTP request as a cancellable task and reports its progress.
 */
public class HttpHandler<T> {

    // The states in progress (WAITING, STARTED, LOADING) have values below FAILURE's, as
    // DownloadRepository.getDownloadingEpisodes selects them with "state < FAILURE".
    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5), NULL(6);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * The state whose value() is the given int; NULL for an int no state has.
         */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return NULL;
        }
    }
}
