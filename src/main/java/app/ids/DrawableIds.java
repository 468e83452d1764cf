/*
 * Exposes eight integer identifiers as public static fields set in the static initializer. The
 * fields are numbered one after another even where the values skip one.
 */
package app.ids;

public abstract class DrawableIds {

    public static int drawable1;
    public static int drawable2;
    public static int drawable3;
    public static int drawable4;
    public static int drawable5;
    public static int drawable6;
    public static int drawable7;
    public static int drawable8;

    static {
        drawable1 = 2130837529;
        drawable2 = 2130837530;
        drawable3 = 2130837531;
        drawable4 = 2130837532;
        drawable5 = 2130837534;
        drawable6 = 2130837535;
        drawable7 = 2130837536;
        drawable8 = 2130837537;
    }
}
