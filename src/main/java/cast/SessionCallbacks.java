/*
 * Receives lifecycle events for sessions of type T: start, resume, suspension, status change,
 * ending and end, with separate failure callbacks for start, resume and end.
 */
package cast;

import androidx.annotation.NonNull;

/**
 * Callbacks for session lifecycle events.
 */
public interface SessionCallbacks<T extends com.google.android.gms.cast.framework.Session> {

    void onSessionStarted(@NonNull T session, @NonNull String sessionId);

    void onSessionStartFailed(@NonNull T session, int error);

    void onSessionResumed(@NonNull T session, @NonNull String sessionId);

    /**
     * Suspension reports an int reason, while each failure callback reports an int error.
     */
    void onSessionSuspended(@NonNull T session, int reason);

    void onSessionResumeFailed(@NonNull T session, int error);

    void onSessionStatusChanged(@NonNull T session, boolean isResumeOperation);

    void onSessionEndFailed(@NonNull T session, int error);

    void onSessionEnding(@NonNull T session);

    void onSessionEnded(@NonNull T session);

}
