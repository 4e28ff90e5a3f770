package cast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzkx;
import com.google.android.gms.internal.cast.zzr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies the Cast route selector to media route buttons.
 */
public final class CastButtonFactory {

    static {
        new Logger("CastButtonFactory");
        new ArrayList<>();
    }

    /**
     * Held weakly so this static list does not keep button views alive.
     */
    private static final List<WeakReference<MediaRouteButton>> buttons = new ArrayList<WeakReference<MediaRouteButton>>();

    public static void addCastButton(@NonNull final Context context, @NonNull final MediaRouteButton button) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // A null button skips selector setup and tracking, but the call below still runs.
        if (button != null) {
            applyRouteSelector(context, button, null);
            buttons.add(new WeakReference<MediaRouteButton>(button));
        }
        zzr.zzd(zzkx.zzH);
    }

    private static void applyRouteSelector(Context context, MediaRouteButton button, @Nullable MediaRouteDialogFactory routeSelector) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        final CastContext castContext = CastContext.zza(context);
        // Without a cast context or a session selector, the button's route selector is left
        // unchanged.
        if (castContext == null) return;
        final MediaRouteSelector sessionMediaRouteSelector = castContext.getMergedSelector();
        if (sessionMediaRouteSelector == null) return;
        button.setRouteSelector(sessionMediaRouteSelector);
    }

}
