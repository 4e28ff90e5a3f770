/*
 * Long division with a chosen rounding mode: the truncated quotient and remainder are computed
 * first, an exact division returns at once, and otherwise the mode decides whether the quotient
 * moves one step away from zero toward the sign of the true result.
 */
package com.google.common.math;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;

import java.math.RoundingMode;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public final class c_2 {
    // Divides p by q, rounding the quotient with the given mode.
    @GwtIncompatible
    public static long a(long p, long q, RoundingMode mode) {
        Preconditions.checkNotNull(mode);
        // Throws ArithmeticException when q is 0; Java division truncates toward zero.
        long div = p / q;
        long rem = p - (q * div);
        if (rem == 0) {
            return div;
        }
        // Sign bit of p ^ q shifted right gives -1 when the signs differ and 0 otherwise; OR with
        // 1 turns this into -1 or 1.
        int signum = 1 | ((int) ((p ^ q) >> 63));
        boolean increment = false;
        switch (mode) {
            case UNNECESSARY:
                MathPreconditions.checkRoundingUnnecessary(rem == 0);
                break;
            case DOWN:
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                if (signum > 0) {
                    increment = true;
                    break;
                }
                break;
            case FLOOR:
                if (signum < 0) {
                    increment = true;
                    break;
                }
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                long absRem = Math.abs(rem);
                // Compares |rem| with |q| - |rem| rather than 2 * |rem| with |q|, so it cannot
                // overflow; for p = 7, q = 2, div = 3 and rem = 1, giving 1 - (2 - 1) = 0, an
                // exact tie.
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor != 0) {
                    if (cmpRemToHalfDivisor > 0) {
                        increment = true;
                        break;
                    }
                } else {
                    // On a tie, HALF_UP always steps away from zero and HALF_EVEN steps only when
                    // div is odd, so 7 / 2 gives 4 under both, while HALF_DOWN keeps 3.
                    increment = (mode == RoundingMode.HALF_UP) | ((mode == RoundingMode.HALF_EVEN) & ((1 & div) != 0));
                    break;
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + ((long) signum) : div;
    }
}
