/*
 * Holds style ID values as non-final static ints; style3 holds a larger value than style4.
 */
package app.resources;

public abstract class StyleRes {

    public static int style1 = 0x7f1402b6;
    public static int style2 = 0x7f1402b7;
    public static int style3 = 0x7f1402b9;
    public static int style4 = 0x7f1402b8;
}
