/*
 * Turns a tint list and blend mode into a color filter for a drawable's current state, or returns
 * null when either is missing.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TintHelper {

    @Nullable
    public static PorterDuffColorFilter createTintFilter(@NonNull Drawable tintable, @Nullable ColorStateList tint, @Nullable PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }
        // If the tint list has no color for the drawable's state, 0 is used.
        return new PorterDuffColorFilter(tint.getColorForState(tintable.getState(), 0), tintMode);
    }
}
