/*
 * Copies the route selector from the shared cast context onto media route buttons and records each
 * button given to it in a static list of weak references. Both methods first call k_2.e with a
 * main-thread message. If there is no cast context or no selector, the button keeps its current
 * selector but is still recorded.
 */
package cast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.e_2;
import androidx.mediarouter.media.h_2;

import com.google.android.gms.cast.framework.a_2;
import com.google.android.gms.internal.cast.k6_2;
import com.google.android.gms.internal.cast.r7_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import internal.Logger;

/**
 * Applies the Cast route selector to media route buttons.
 */
public final class CastButtonFactory {

    static {
        new Logger("CastButtonFactory");
        new ArrayList<>();
    }

    /**
     * Held weakly, so a recorded button does not stay reachable through this list alone.
     */
    private static final List<WeakReference<MediaRouteButton>> buttons = new ArrayList<WeakReference<MediaRouteButton>>();

    public static void addCastButton(@NonNull final Context context, @NonNull final MediaRouteButton button) {
        com.google.android.gms.common.internal.k_2.e("Must be called from the main thread.");
        if (button != null) {
            applyRouteSelector(context, button, null);
            buttons.add(new WeakReference<MediaRouteButton>(button));
        }
        // r7_2.d runs on every call, even when button is null.
        r7_2.d(k6_2.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);
    }

    private static void applyRouteSelector(Context context, MediaRouteButton button, @Nullable e_2 routeSelector) {
        com.google.android.gms.common.internal.k_2.e("Must be called from the main thread.");
        final a_2 castContext = a_2.g(context);
        // a_2.g may return null, and then the button is left unchanged.
        if (castContext == null) return;
        final h_2 sessionMediaRouteSelector = castContext.c();
        if (sessionMediaRouteSelector == null) return;
        button.setRouteSelector(sessionMediaRouteSelector);
    }

}
