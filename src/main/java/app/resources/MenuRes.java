/*
 * Holds menu ID values as public static int fields. Being non-final, they are read at runtime
 * rather than inlined, cannot be switch case labels, and can be reassigned.
 */
package app.resources;

public abstract class MenuRes {

    public static int menu1 = 0x7f0e00a0;
    public static int menu2 = 0x7f0e00a1;
    public static int menu3 = 0x7f0e00a2;
    public static int menu4 = 0x7f0e00a3;
    public static int menu5 = 0x7f0e00a5;
    public static int menu6 = 0x7f0e00a6;
    public static int menu7 = 0x7f0e00a7;
    public static int menu8 = 0x7f0e00a8;
    public static int menu9 = 0x7f0e00a9;
    public static int menu10 = 0x7f0e00aa;
    public static int menu11 = 0x7f0e00ab;
    public static int menu12 = 0x7f0e00ac;
}
