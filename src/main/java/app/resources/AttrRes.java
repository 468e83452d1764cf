/*
 * Holds attr ID values as public static int fields. Because they are not final, they are not
 * compile-time constants: readers load them at runtime, they cannot serve as switch case labels,
 * and any class can reassign them.
 */
package app.resources;

public abstract class AttrRes {

    public static int attr1 = 0x7f04038c;
    public static int attr2 = 0x7f040390;
    public static int attr3 = 0x7f040393;
    public static int attr4 = 0x7f040394;
    public static int attr5 = 0x7f040395;
    public static int attr6 = 0x7f040396;
    public static int attr7 = 0x7f040397;
    public static int attr8 = 0x7f040398;
    public static int attr9 = 0x7f040399;
}
