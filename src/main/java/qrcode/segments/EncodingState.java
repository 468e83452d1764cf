package qrcode.segments;

import com.google.zxing.common.BitArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Immutable encoder state: a chain node plus the few scalars needed to compute future costs.
 * Transitions return a new state instead of changing this one.
 */
final class EncodingState {

    /**
     * Starting point: an empty chain at START in mode 0, with no open run and zero bits counted.
     */
    static final EncodingState INITIAL = new EncodingState(BitSegment.START, 0, 0, 0);

    /** Chain fragment holding every bit up to the start of the in-progress run. */
    private final BitSegment node;
    /** Active mode index (see EncodingTables.MODE_NAMES). */
    private final int mode;
    /** Number of bytes in the in-progress binary run. */
    private final int count;
    private final int bitCount;
    /**
     * Cached from countBitsFor(count) so that isCheaperThan can compare run overheads without
     * recomputing them.
     */
    private final int charCountBits;

    private EncodingState(BitSegment node, int mode, int count, int bitCount) {
        this.node = node;
        this.mode = mode;
        this.count = count;
        this.bitCount = bitCount;
        this.charCountBits = countBitsFor(count);
    }

    /** Overhead bits that closing a binary run of {@code count} bytes adds. */
    private static int countBitsFor(int count) {
        // The overhead grows in steps as the run grows: 0 bytes gives 0, 1 to 31 give 10, 32 to 62
        // give 20, and 63 or more give 21. These are the totals that encodeByte's extra bits add
        // up to (10, then +10, then +1).
        if (count > 0x3e) {
            return 21;
        }
        if (count > 0x1f) {
            return 20;
        }
        return count > 0 ? 10 : 0;
    }

    /**
     * Adds one byte to the in-progress binary run, latching to mode 0 first when in mode 4 or 2.
     * A run that reaches 2078 bytes is flushed.
     *
     * @param position index of the byte within the input
     */
    EncodingState encodeByte(int position) {
        BitSegment node = this.node;
        int mode = this.mode;
        int bitCount = this.bitCount;
        // Bytes are only appended outside modes 4 and 2, so the latch to mode 0 is written and
        // counted first.
        if (mode == 4 || mode == 2) {
            int latch = EncodingTables.LATCH_TABLE[mode][0];
            // A LATCH_TABLE entry packs the code in its low 16 bits and the bit width above them.
            node = node.appendFixed(latch & 0xffff, latch >> 16);
            bitCount += latch >> 16;
            mode = 0;
        }
        int count = this.count;
        // The run start and the 31/62 byte boundaries carry extra length-field bits.
        int atomBits = count == 0 || count == 0x1f ? 18 : (count == 0x3e ? 9 : 8);
        EncodingState next = new EncodingState(node, mode, count + 1, bitCount + atomBits);
        // The byte at position is part of the run, so the run ends at position + 1.
        if (next.count == 2078) {
            next = next.flush(position + 1);
        }
        return next;
    }

    /** Emit ECI {@code code} after a shift to mode 4. A negative code writes a zero length. */
    EncodingState appendEci(int code) {
        EncodingState state = shiftTo(4, 0);
        BitSegment n = state.node;
        int bits = 3;
        if (code < 0) {
            n = n.appendFixed(0, 3);
        } else if (code > 999999) {
            throw new IllegalArgumentException("ECI code must be between 0 and 999999");
        } else {
            byte[] digits = Integer.toString(code).getBytes(StandardCharsets.ISO_8859_1);
            n = n.appendFixed(digits.length, 3);
            for (byte digit : digits) {
                // Each ASCII digit is mapped to a 4-bit value: '0' (48) becomes 2 and '9' (57)
                // becomes 11. Code 42, for example, writes length 2 and then the values 6 and 4.
                n = n.appendFixed(digit - 46, 4);
                bits += 4;
            }
        }
        return new EncodingState(n, this.mode, 0, this.bitCount + bits);
    }

    /** Close the in-progress run at stream position {@code atEnd}. No-op when the run is empty. */
    EncodingState flush(int atEnd) {
        int c = count;
        if (c == 0) {
            return this;
        }
        // Only the start and length are recorded; the run's bits were already counted in bitCount,
        // so the count is left unchanged.
        BitSegment n = node.appendShifted(atEnd - c, c);
        return new EncodingState(n, mode, 0, bitCount);
    }

    /** Length of the in-progress run. */
    int getCount() {
        return count;
    }

    /** Total bits committed, excluding the in-progress run's payload. */
    int getBitCount() {
        return bitCount;
    }

    /** Active mode index (see EncodingTables.MODE_NAMES). */
    int getMode() {
        return mode;
    }

    /**
     * True if this state, after latching to the mode of {@code that} and accounting for the
     * difference in binary run overhead, needs no more bits than {@code that}.
     */
    boolean isCheaperThan(EncodingState that) {
        // The high 16 bits of the latch entry hold the latch width.
        int bits = this.bitCount + (EncodingTables.LATCH_TABLE[this.mode][that.mode] >> 16);
        // A shorter run here has overhead still to pay. For example, a count of 0 against a count
        // of 40 adds 20 - 0 bits.
        if (this.count < that.count) {
            bits += that.charCountBits - this.charCountBits;
        } else if (this.count > that.count && that.count > 0) {
            bits += 10;
        }
        return bits <= that.bitCount;
    }

    /**
     * Latch to {@code toMode} (unless already in it) and emit {@code value}.
     */
    EncodingState latchTo(int toMode, int value) {
        int bits = bitCount;
        BitSegment n = node;
        if (toMode != mode) {
            int latch = EncodingTables.LATCH_TABLE[mode][toMode];
            n = n.appendFixed(latch & 0xffff, latch >> 16);
            bits += latch >> 16;
        }
        // Mode 2 uses 4-bit codes; every other mode uses 5-bit codes.
        int opcodeBits = toMode == 2 ? 4 : 5;
        n = n.appendFixed(value, opcodeBits);
        return new EncodingState(n, toMode, 0, bits + opcodeBits);
    }

    /**
     * Emit a single-character shift to {@code toMode} followed by the 5-bit {@code value},
     * staying in the current mode.
     */
    EncodingState shiftTo(int toMode, int value) {
        BitSegment n = node;
        int shiftBits = mode == 2 ? 4 : 5;
        n = n.appendFixed(EncodingTables.SHIFT_TABLE[mode][toMode], shiftBits);
        n = n.appendFixed(value, 5);
        return new EncodingState(n, mode, 0, bitCount + shiftBits + 5);
    }

    /**
     * Materialize the chain into a bit array, closing any open run first. Walks the linked list
     * backwards and writes the fragments in stream order.
     *
     * @param input original bytes (needed by shifted fields)
     */
    BitArray toBitArray(byte[] input) {
        List<BitSegment> segments = new ArrayList<>();
        // Flushing first puts the open run's bytes into the chain. The walk goes from the newest
        // node back to START.
        for (BitSegment seg = flush(input.length).node; seg != null; seg = seg.getPrevious()) {
            segments.add(seg);
        }
        BitArray bits = new BitArray();
        // The list was built newest-first, so it is written in reverse to get stream order.
        for (int i = segments.size() - 1; i >= 0; i--) {
            segments.get(i).writeTo(bits, input);
        }
        return bits;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", EncodingTables.MODE_NAMES[mode], bitCount, count);
    }
}
