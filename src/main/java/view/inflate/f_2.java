package view.inflate;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

@GwtCompatible
public final class f_2 {
    // Hash code of a long value.
    public static int a(long value) {
        // Folds the high 32 bits into the low 32, giving the same value as Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    // Largest value of a non-empty array.
    public static long b(long... array) {
        Preconditions.checkArgument(array.length > 0);
        // Reading array[0] needs at least one element.
        long max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }
}
