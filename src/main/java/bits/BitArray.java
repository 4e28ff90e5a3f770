/*
 * Stores a growable sequence of bits, packed 32 to an int. Bit i lives at bit (i & 31) of bits[i /
 * 32], lowest bit first. The append methods grow the backing array only as far as needed, while
 * toBytes writes each byte with its first bit as the most significant.
 */
package bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitArray implements Cloneable {

    /**
     * Bits past size in the last int are kept at zero by the append methods. equals, hashCode and
     * xor rely on that.
     */
    private int[] bits;
    private int size;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    /**
     * Uses the given array directly, so clone passes it a copy.
     */
    BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    private void ensureCapacity(int size) {
        // Grows to exactly the ints needed, e.g. 33 bits needs 2 ints. Appending one bit at a time
        // therefore reallocates every 32 bits.
        if (size > bits.length * 32) {
            int[] newBits = arrayFor(size);
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    private static int[] arrayFor(int size) {
        // Rounds up, so 1 to 32 bits need 1 int and 33 bits need 2.
        return new int[(size + 31) / 32];
    }

    /**
     * @param bit bit to set
     */
    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            bits[size / 32] |= (1 << (size & 0x1F));
        }
        size++;
    }

    public void appendBitArray(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.getBit(i));
        }
    }

    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            // Appends the low numBits of value, most significant first. For example, appendBits(5,
            // 3) appends 1, 0, 1.
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    @Override
    public BitArray clone() {
        return new BitArray(bits.clone(), size);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        return size == other.size && Arrays.equals(bits, other.bits);
    }

    public boolean getBit(int i) {
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(bits);
    }

    /**
     * @return the size of this list of bits.
     */
    public int getSize() {
        return size;
    }

    public int getSizeInBytes() {
        // Rounds up to whole bytes, e.g. 9 bits need 2 bytes.
        return (size + 7) / 8;
    }

    public void toBytes(int bitOffset, byte[] array, int offset, int numBytes) {
        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                // Reads bits in order from bitOffset, so the first bit lands in the byte's 0x80
                // position. For example, bits 1, 0, 1 followed by five zeros give 0xA0.
                if (getBit(bitOffset)) {
                    theByte |= 1 << (7 - j);
                }
                bitOffset++;
            }
            array[offset + i] = (byte) theByte;
        }
    }

    /**
     * @param array array to XOR with
     */
    public void xor(BitArray array) {
        if (size != array.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < bits.length; i++) {
            // The last int could be incomplete (i.e. not have 32 bits in
            // it) but there is no problem since 0 XOR 0 == 0.
            bits[i] ^= array.bits[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(size + size / 8 + 1);
        for (int i = 0; i < size; i++) {
            // Puts a space before every group of 8 bits, including the first. A set bit prints as
            // X and a clear bit as a dot.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
