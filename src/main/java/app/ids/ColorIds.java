/*
 * Exposes sixteen integer identifiers as public static fields, assigned in the static initializer
 * when the class is first loaded. The class is abstract, so it is used only through its statics.
 */
package app.ids;

public abstract class ColorIds {

    /**
     * The fields are not final, so each value is read at runtime rather than inlined into callers.
     */
    public static int color1;
    public static int color2;
    public static int color3;
    public static int color4;
    public static int color5;
    public static int color6;
    public static int color7;
    public static int color8;
    public static int color9;
    public static int color10;
    public static int color11;
    public static int color12;
    public static int color13;
    public static int color14;
    public static int color15;
    public static int color16;

    static {
        color1 = 2131099757;
        color2 = 2131099785;
        color3 = 2131099789;
        color4 = 2131099790;
        color5 = 2131099791;
        color6 = 2131099792;
        color7 = 2131100376;
        color8 = 2131100377;
        color9 = 2131100378;
        color10 = 2131100379;
        color11 = 2131100380;
        color12 = 2131100385;
        color13 = 2131100427;
        color14 = 2131100454;
        color15 = 2131100455;
        color16 = 2131100458;
    }
}
