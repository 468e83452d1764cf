package qrcode.segments;

import com.google.zxing.common.BitArray;

/**
 * One unit of content in the encoder output. The path through the segments is a linked list:
 * appending a segment records the previous segment so the full output can be reconstructed
 * in reverse.
 */
abstract class BitSegment {

  /** Sentinel root of every chain. */
  static final BitSegment START = new FixedBitsSegment(null, 0, 0);

  /**
   * This is null only for START, which ends the walk back through the chain.
   */
  private final BitSegment previous;

  BitSegment(BitSegment previous) {
    this.previous = previous;
  }

  /** Append a fixed-width value of {@code count} bits. */
  final BitSegment appendFixed(int value, int count) {
    // A new node is returned and this one is left unchanged, so several states can share one
    // prefix.
    return new FixedBitsSegment(this, value, count);
  }

  /** Append {@code count} bytes copied verbatim from the input, starting at {@code position}. */
  final BitSegment appendShifted(int position, int count) {
    // Only the position and count are stored. The bytes are read at write time, so writeTo must
    // receive the same input array.
    return new ShiftedBitsSegment(this, position, count);
  }

  /** Previous fragment in the chain (older bits). Null for {@link #START}. */
  final BitSegment getPrevious() {
    return previous;
  }

  /**
   * Emit this fragment's bits into {@code bits}.
   *
   * @param input original bytes, needed by shifted segments
   */
  abstract void writeTo(BitArray bits, byte[] input);
}
