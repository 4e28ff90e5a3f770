/*
 * Does arithmetic on a binary field whose elements are ints below size. The constructor fills a
 * power table and a log table once. Add is XOR, while multiply, inverse and log are table lookups,
 * so their inputs must lie in 0..size-1. The class also builds GaloisPolynomial monomials and
 * holds a shared zero polynomial.
 */
package app.galois;

public final class GaloisField {

    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);
    public static final GaloisField FIELD_256_ALT = new GaloisField(0x12d, 256, 1);
    public static final GaloisField FIELD_256_QR = new GaloisField(0x11d, 256, 0);
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);

    private final int[] expTable;
    private final int generatorBase;
    private final int[] logTable;
    private final int primitive;
    private final int size;
    private final GaloisPolynomial zero;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];

        // Powers of the generator, reduced by the primitive polynomial
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            // Shifting left multiplies by x, and once the value reaches size it is reduced. In
            // GF(16) with 0x13, 8 shifts to 16, and (16 ^ 0x13) & 15 gives 3, so expTable[4] is 3.
            x = x << 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }

        // The loop stops before size - 1, so each stored log lies in 0..size-2. logTable[0] stays
        // 0, but log rejects 0 before reading it.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        zero = new GaloisPolynomial(this, new int[] {0});
        new GaloisPolynomial(this, new int[] {1});
    }

    static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }

        if (coefficient == 0) {
            return zero;
        }

        // Coefficients run from the highest degree down, so degree 2 with coefficient 5 gives {5,
        // 0, 0}.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    int exp(int a) {
        return expTable[a];
    }

    public int getGeneratorBase() {
        return generatorBase;
    }

    GaloisPolynomial getZero() {
        return zero;
    }

    int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Nonzero elements repeat with period size - 1, so exponent size - 1 - log(a) cancels
        // log(a). In GF(16), log 3 maps to exponent 12, and 3 + 12 = 15 wraps to 0, giving 1.
        return expTable[size - logTable[a] - 1];
    }

    int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logs add modulo size - 1. In GF(16), logs 10 and 9 give 19 % 15 = 4, so the product is
        // expTable[4].
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
