/*
 * Holds two layout ID values as non-final static ints.
 */
package app.resources;

public abstract class LayoutRes {

    public static int layout1 = 0x7f0d000e;
    public static int layout2 = 0x7f0d000f;
}
