/*
 * Holds string ID values as public static int fields. None is final, so each is loaded at runtime,
 * cannot appear as a switch case label, and can be overwritten by any class. The values skip some
 * numbers between fields, so their order is not a dense sequence.
 */
package app.resources;

public abstract class StringRes {

    public static int string1 = 0x7f130121;
    public static int string2 = 0x7f130122;
    public static int string3 = 0x7f130123;
    public static int string4 = 0x7f130124;
    public static int string5 = 0x7f130126;
    public static int string6 = 0x7f130128;
    public static int string7 = 0x7f13012a;
    public static int string8 = 0x7f13012b;
    public static int string9 = 0x7f13012c;
    public static int string10 = 0x7f13012d;
    public static int string11 = 0x7f13012e;
    public static int string12 = 0x7f13012f;
    public static int string13 = 0x7f130130;
    public static int string14 = 0x7f130131;
    public static int string15 = 0x7f130132;
    public static int string16 = 0x7f130134;
    public static int string17 = 0x7f130135;
    public static int string18 = 0x7f130136;
    public static int string19 = 0x7f130138;
}
