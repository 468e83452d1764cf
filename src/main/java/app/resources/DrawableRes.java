/*
 * Holds drawable ID values as non-final static ints, read at runtime and reassignable.
 */
package app.resources;

public abstract class DrawableRes {

    public static int drawable1 = 0x7f080277;
    public static int drawable2 = 0x7f080279;
    public static int drawable3 = 0x7f080281;
    public static int drawable4 = 0x7f080282;
}
