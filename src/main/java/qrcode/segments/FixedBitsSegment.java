/*
 * Writes the low count bits of value, most significant first, when the chain reaches this segment;
 * it never reads the input bytes.
 */
package qrcode.segments;

import com.google.zxing.common.BitArray;

/** A value of a fixed number of bits. */
final class FixedBitsSegment extends BitSegment {
    private final int value;
    private final int count;

    FixedBitsSegment(BitSegment previous, int value, int count) {
        super(previous);
        this.value = value;
        this.count = count;
    }

    @Override
    void writeTo(BitArray bits, byte[] input) {
        bits.appendBits(value, count);
    }
}
