/*
 * Static Java entry points for common array operations. Each method passes its arguments,
 * unchanged and in the same order, to the same-named static method of ArraysBaseKt or ArraysJvmKt,
 * and returns that method's result where there is one. The class holds no state, so calls are
 * independent and can come in any order. Any bounds checking, copying or error handling comes from
 * those delegates, not from this class.
 */
package indexing;

import java.util.Comparator;
import java.util.List;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import functions.UnaryFunction;
import ranges.IndexRange;

/**
 * Because it extends ArraysBaseKt, that class's accessible static members can also be reached
 * through this class's name.
 */
public final class ArrayFunctions extends ArraysBaseKt {
    @NotNull
    public static <T> List<T> asList(@NotNull final T[] array) {
        return ArraysBaseKt.asList(array);
    }

    @NotNull
    public static <T> List<T> asMutableList(@NotNull final T[] array) {
        return ArraysBaseKt.asMutableList(array);
    }

    @NotNull
    public static <T> List<T> toList(@NotNull final T[] array) {
        return ArraysJvmKt.toList(array);
    }


    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static byte[] copyInto(@NotNull byte[] source, @NotNull byte[] destination, int offset, int start, int end) {
        // All three ints are forwarded as offset, start, end in that order; a call site that swaps
        // them still compiles, because each has type int.
        return ArraysJvmKt.copyInto(source, destination, offset, start, end);
    }

    /**
     * The mask and marker arguments are forwarded as given, here and in the other Default methods;
     * nothing in this class reads them, so what they mean is up to the delegate.
     */
    public static byte[] copyBytesIntoDefault(byte[] source, byte[] destination, int offset, int start, int end, int mask, Object marker) {
        return ArraysJvmKt.copyBytesIntoDefault(source, destination, offset, start, end, mask, marker);
    }

    public static Object[] copyObjectsIntoDefault(Object[] source, Object[] destination, int offset, int start, int end, int mask, Object marker) {
        return ArraysJvmKt.copyObjectsIntoDefault(source, destination, offset, start, end, mask, marker);
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @JvmName(
            name = "copyOfRange"
    )
    @NotNull
    public static byte[] copyOfRange(@NotNull byte[] array, int from, int to) {
        return ArraysJvmKt.copyOfRange(array, from, to);
    }

    /**
     * Generic over T[], so it accepts object arrays only; primitive arrays cannot bind to T[],
     * which is why int arrays have their own fillIntsDefault.
     */
    public static <T> void fill(@NotNull T[] array, T value, int from, int to) {
        ArraysJvmKt.fill(array, value, from, to);
    }

    public static void fillIntsDefault(int[] array, int value, int from, int to, int mask, Object marker) {
        ArraysJvmKt.fillIntsDefault(array, value, from, to, mask, marker);
    }

    public static void fillObjectsDefault(Object[] array, Object value, int from, int to, int mask, Object marker) {
        ArraysJvmKt.fillObjectsDefault(array, value, from, to, mask, marker);
    }
    public static <T> boolean contains(@NotNull final T[] array, final T element) {
        return ArraysBaseKt.contains(array, element);
    }
    @NotNull
    public static <T> IndexRange indices(@NotNull final T[] array) {
        return ArraysBaseKt.indices(array);
    }

    public static <T> int lastIndex(@NotNull final T[] array) {
        return ArraysBaseKt.lastIndex(array);
    }

    public static String joinToStringDefault(byte[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, UnaryFunction transform, int mask, Object marker) {
        return ArraysBaseKt.joinToStringDefault(array, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    /**
     * Returns a primitive char, so it has no null to report an empty or multi-element array;
     * singleOrNull below offers a nullable result, for object arrays.
     */
    public static char single(@NotNull final char[] array) {
        return ArraysBaseKt.single(array);
    }

    @Nullable
    public static <T> T singleOrNull(@NotNull final T[] array) {
        return ArraysBaseKt.singleOrNull(array);
    }

    /**
     * The comparator is typed Comparator<? super T>, so a comparator written for a supertype, such
     * as Comparator<Object>, also sorts a String[].
     */
    @NotNull
    public static <T> List<T> sortedWith(@NotNull final T[] array, @NotNull final Comparator<? super T> comparator) {
        return ArraysBaseKt.sortedWith(array, comparator);
    }
}
