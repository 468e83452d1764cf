/*
 * Holds interpolator ID values as non-final static ints, read at runtime and reassignable.
 */
package app.resources;

public abstract class InterpolatorRes {

    public static int interpolator1 = 0x7f0c0031;
    public static int interpolator2 = 0x7f0c0032;
    public static int interpolator3 = 0x7f0c0033;
    public static int interpolator4 = 0x7f0c0034;
    public static int interpolator5 = 0x7f0c0035;
}
