package cast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Interface for providing the {@link CastOptions}.
 */
public interface OptionsProvider {

    /**
     * Returns the CastOptions for the given context.
     */
    @NonNull
    CastOptions getCastOptions(@NonNull Context context);

    /**
     * Returns additional session providers, or {@code null} if there are none.
     */
    @Nullable
    List<AbstractSessionProvider> getAdditionalSessionProviders(@NonNull Context context);

}
