/*
 * Holds color ID values as non-final static ints, read at runtime rather than inlined, and open to
 * reassignment by any class.
 */
package app.resources;

public abstract class ColorRes {

    public static int color1 = 0x7f0602e6;
    public static int color2 = 0x7f0602e7;
    public static int color3 = 0x7f0602e8;
    public static int color4 = 0x7f0602e9;
    public static int color5 = 0x7f0602ec;
    public static int color6 = 0x7f0602ed;
    public static int color7 = 0x7f0602f1;
}
