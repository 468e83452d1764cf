/*
 * Exposes fifteen integer identifiers as public static fields, assigned in ascending order in the
 * static initializer. The values are not contiguous, so one cannot be derived from another.
 */
package app.ids;

public abstract class ViewIds {

    /**
     * Being non-final, the fields are read at runtime once the class is initialized, not copied
     * into callers at compile time.
     */
    public static int view1;
    public static int view2;
    public static int view3;
    public static int view4;
    public static int view5;
    public static int view6;
    public static int view7;
    public static int view8;
    public static int view9;
    public static int view10;
    public static int view11;
    public static int view12;
    public static int view13;
    public static int view14;
    public static int view15;

    static {
        view1 = 2131230763;
        view2 = 2131230764;
        view3 = 2131230950;
        view4 = 2131231039;
        view5 = 2131231228;
        view6 = 2131231258;
        view7 = 2131231260;
        view8 = 2131231372;
        view9 = 2131231373;
        view10 = 2131231374;
        view11 = 2131231383;
        view12 = 2131231384;
        view13 = 2131231386;
        view14 = 2131231392;
        view15 = 2131231409;
    }
}
