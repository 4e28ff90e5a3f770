/*
 * Static Java entry points for list, iterable and collection operations. Each method forwards its
 * arguments, unchanged and in order, to the same-named static method of CollectionsCoreKt,
 * CollectionsJvmKt, CollectionsBaseKt, IterablesBaseKt, ListSortKt or MutableCollectionsBaseKt,
 * and returns that result where there is one. No state is kept between calls, so they are
 * independent. Empty input, bad indexes and nulls are handled by the delegates; this class adds no
 * checks of its own.
 */
package indexing;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import functions.UnaryFunction;
import sequences.ElementSequence;

/**
 * Because it extends CollectionsCoreKt, that class's accessible static members can also be reached
 * through this class's name.
 */
public final class CollectionFunctions extends CollectionsCoreKt{

    public static <T> T last(@NotNull List<? extends T> list) {
        return CollectionsCoreKt.last(list);
    }

    @NotNull
    public static <T> List<T> plus(@NotNull Collection<? extends T> collection, @NotNull Iterable<? extends T> elements) {
        return CollectionsCoreKt.plus(collection, elements);
    }

    @NotNull
    public static <T> List<T> plusElement(@NotNull Collection<? extends T> collection, T element) {
        // Takes a single element, where plus takes an Iterable of them; because the names differ,
        // an element that is itself an Iterable is treated as one element only when it comes
        // through this method.
        return CollectionsCoreKt.plusElement(collection, element);
    }

    public static <T> T lastOrNull(@NotNull Iterable<? extends T> iterable) {
        return CollectionsCoreKt.lastOrNull(iterable);
    }

    @NotNull
    public static <T> List<T> toMutableList(@NotNull Iterable<? extends T> iterable) {
        return CollectionsCoreKt.toMutableList(iterable);
    }

    @NotNull
    public static <T> List<T> toList(@NotNull Collection<? extends T> collection) {
        return CollectionsCoreKt.toList(collection);
    }

    @NotNull
    public static <T> Set<T> toSet(@NotNull Iterable<? extends T> iterable) {
        return CollectionsCoreKt.toSet(iterable);
    }

    @NotNull
    public static <T> Iterable<IndexedElement<T>> withIndex(@NotNull Iterable<? extends T> iterable) {
        // Yields IndexedElement<T> items, pairing each element with a position, instead of the
        // plain elements.
        return CollectionsCoreKt.withIndex(iterable);
    }


    @NotNull
    public static <T> List<T> singletonList(T element) {
        return CollectionsJvmKt.singletonList(element);
    }

    /**
     * Uses raw List and Comparable types. The from, to, mask and marker values are forwarded as
     * given; this class reads none of them.
     */
    public static int binarySearchDefault(List list, Comparable element, int from, int to, int mask, Object marker) {
        return CollectionsBaseKt.binarySearchDefault(list, element, from, to, mask, marker);
    }

    @NotNull
    public static <T> List<T> emptyList() {
        return CollectionsBaseKt.emptyList();
    }

    public static <T> int lastIndex(@NotNull List<? extends T> list) {
        return CollectionsBaseKt.lastIndex(list);
    }

    /**
     * Varargs: listOf() with no arguments passes an empty array, and an existing T[] can be passed
     * directly as the whole elements array. The same holds for arrayListOf and mutableListOf
     * below.
     */
    @NotNull
    public static <T> List<T> listOf(@NotNull T... elements) {
        return CollectionsBaseKt.listOf(elements);
    }

    @NotNull
    public static <T> List<T> arrayListOf(@NotNull T... elements) {
        return CollectionsBaseKt.arrayListOf(elements);
    }

    @NotNull
    public static <T> List<T> mutableListOf(@NotNull T... elements) {
        return CollectionsBaseKt.mutableListOf(elements);
    }

    @NotNull
    public static <T> List<T> filterNotNull(@NotNull List<? extends T> list) {
        return CollectionsBaseKt.filterNotNull(list);
    }

    /**
     * Declared void, so callers get no value back; whatever it does happens inside
     * CollectionsBaseKt. The same holds for throwCountOverflow.
     */
    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    public static void throwIndexOverflow() {
        CollectionsBaseKt.throwIndexOverflow();
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    public static void throwCountOverflow() {
        CollectionsBaseKt.throwCountOverflow();
    }


    /**
     * The caller supplies defaultSize, which is forwarded with the iterable so the delegate has a
     * size to fall back on.
     */
    @PublishedApi
    public static <T> int collectionSizeOrDefault(@NotNull Iterable<? extends T> iterable, int defaultSize) {
        return IterablesBaseKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * The bound T extends Comparable<? super T> lets only element types with a natural order
     * compile here; any other type needs sortWith and a comparator. Both return nothing, so any
     * change shows up in the list that was passed in.
     */
    public static <T extends Comparable<? super T>> void sort(@NotNull List<T> list) {
        ListSortKt.sort(list);
    }

    public static <T> void sortWith(@NotNull List<T> list, @NotNull Comparator<? super T> comparator) {
        ListSortKt.sortWith(list, comparator);
    }


    /**
     * Java chooses between the two addAll overloads by the static type of the second argument: an
     * Iterable comes here, and an array goes to the next overload.
     */
    public static <T> boolean addAll(@NotNull Collection<? super T> collection, @NotNull Iterable<? extends T> elements) {
        return MutableCollectionsBaseKt.addAll(collection, elements);
    }

    public static <T> boolean addAll(@NotNull Collection<? super T> collection, @NotNull T[] elements) {
        return MutableCollectionsBaseKt.addAll(collection, elements);
    }


    @NotNull
    public static <T> ElementSequence<T> asSequence(@NotNull Iterable<? extends T> iterable) {
        return CollectionsCoreKt.asSequence(iterable);
    }

    @NotNull
    public static <T> List<T> drop(@NotNull List<? extends T> list, int count) {
        // count is forwarded unchecked; any handling of negative values or counts larger than the
        // list is left to CollectionsCoreKt.
        return CollectionsCoreKt.drop(list, count);
    }

    public static <T> T first(@NotNull List<? extends T> list) {
        return CollectionsCoreKt.first(list);
    }

    @Nullable
    public static <T> T firstOrNull(@NotNull List<? extends T> list) {
        return CollectionsCoreKt.firstOrNull(list);
    }

    /**
     * Writes into the supplied Appendable buffer and returns an Appendable from the delegate; the
     * limit, truncated, transform, mask and marker arguments are all passed through untouched.
     */
    public static Appendable joinToDefault(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, UnaryFunction transform, int mask, Object marker) {
        return CollectionsCoreKt.joinToDefault(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }
}
