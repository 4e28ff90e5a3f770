/*
 * Static entry points that build sets; each method forwards to the same-named SetsBaseKt method
 * and returns its set, although the class extends SetsCoreKt.
 */
package indexing;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class SetFunctions extends SetsCoreKt {

    @NotNull
    public static <T> Set<T> emptySet() {
        return SetsBaseKt.emptySet();
    }

    @NotNull
    public static <T> Set<T> setOf(@NotNull final T... elements) {
        return SetsBaseKt.setOf(elements);
    }

    @NotNull
    public static <T> Set<T> linkedSetOf(@NotNull final T... elements) {
        return SetsBaseKt.linkedSetOf(elements);
    }
}
