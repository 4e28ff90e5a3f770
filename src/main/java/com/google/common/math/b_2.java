package com.google.common.math;

import com.google.common.annotations.GwtCompatible;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public final class b_2 {
    // Modulus that is never negative: the result lies in [0, m).
    public static int a(int x, int m) {
        if (m > 0) {
            int result = x % m;
            // % keeps the sign of x, so a(-7, 3) turns -1 into -1 + 3 = 2.
            return result >= 0 ? result : result + m;
        }
        throw new ArithmeticException(new StringBuilder(31).append("Modulus ").append(m).append(" must be > 0").toString());
    }
}
