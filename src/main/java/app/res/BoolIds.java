/*
 * Holds four public static int identifiers assigned in the static initializer on first use of the
 * class.
 */
package app.res;

public abstract class BoolIds {

    public static int bool1;
    public static int bool2;
    public static int bool3;
    public static int bool4;

    static {
        bool1 = 2131099694;
        bool2 = 2131099695;
        bool3 = 2131099696;
        bool4 = 2131099697;
    }
}
