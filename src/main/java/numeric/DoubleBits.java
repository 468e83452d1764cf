package numeric;

import com.google.common.base.Preconditions;

abstract class DoubleBits {

  /**
   * Returns the significand bits of a finite double: normal values get the implicit leading bit,
   * subnormal values are shifted left by one.
   *
   * <p>Requires that the value not be Infinite or NaN.
   */
  static long significand(double d) {
    // Zero and subnormals report MIN_EXPONENT - 1 here; 1.0 yields raw bits 0 and a result of 1L
    // << 52.
    Preconditions.checkArgument(isFinite(d), "not a normal value");
    int exponent = Math.getExponent(d);
    long bits = Double.doubleToRawLongBits(d) & 0xfffffffffffffL;
    long significand = (exponent == Double.MIN_EXPONENT - 1)
        ? bits << 1
        : bits | 0x10000000000000L;
    return significand;
  }

  static boolean isFinite(double d) {
    // NaN and infinities report MAX_EXPONENT + 1, so only they fail this test.
    return Math.getExponent(d) <= Double.MAX_EXPONENT;
  }
}
