package qrcode.segments;

import com.google.zxing.common.BitArray;

/**
 * A binary run of input bytes: the binary shift code (31, 5 bits) and the length before the bytes. Up to 31 bytes
 * take a 5-bit length; up to 62 take two shifts of 31 and the rest; more take a 5-bit 0 and an 11-bit count - 31.
 */
final class ShiftedBitsSegment extends BitSegment {
    private final int position;
    private final int count;

    ShiftedBitsSegment(BitSegment previous, int position, int count) {
        super(previous);
        this.position = position;
        this.count = count;
    }

    @Override
    void writeTo(BitArray bits, byte[] input) {
        for (int i = 0; i < count; i++) {
            if (i == 0 || (i == 31 && count <= 62)) {
                bits.appendBits(31, 5);
                if (count > 62) {
                    bits.appendBits(count - 31, 16);
                } else {
                    bits.appendBits(i == 0 ? Math.min(count, 31) : count - 31, 5);
                }
            }
            bits.appendBits(input[position + i] & 0xff, 8);
        }
    }
}
