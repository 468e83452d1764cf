/*
 * Exposes three integer identifiers as public static fields assigned in the static initializer.
 */
package app.ids;

public abstract class PluralsIds {

    public static int plurals1;
    public static int plurals2;
    public static int plurals3;

    static {
        plurals1 = 2131492866;
        plurals2 = 2131492906;
        plurals3 = 2131492923;
    }
}
