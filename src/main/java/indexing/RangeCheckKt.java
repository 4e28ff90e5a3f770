/*
 * Package-private bounds check that rejects an end index larger than a size.
 */
package indexing;

import kotlin.SinceKotlin;

class RangeCheckKt {
    @SinceKotlin(
            version = "1.3"
    )
    public static final void checkToIndex(int toIndex, int size) {
        // toIndex equal to size passes, for example 5 with size 5; negative values are not checked
        // here.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

}
