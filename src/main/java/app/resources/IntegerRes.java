/*
 * Holds integer ID values as public static int fields. Since none is final, each is loaded at
 * runtime instead of being inlined, none can be used as a switch case label, and any class can
 * overwrite one.
 */
package app.resources;

public abstract class IntegerRes {

    public static int integer1 = 0x7f0b01ef;
    public static int integer2 = 0x7f0b01f0;
    public static int integer3 = 0x7f0b01f1;
    public static int integer4 = 0x7f0b01f2;
    public static int integer5 = 0x7f0b01f3;
    public static int integer6 = 0x7f0b01f4;
    public static int integer7 = 0x7f0b01f5;
    public static int integer8 = 0x7f0b01f6;
    public static int integer9 = 0x7f0b01f7;
    public static int integer10 = 0x7f0b01f8;
    public static int integer11 = 0x7f0b01f9;
    public static int integer12 = 0x7f0b01fa;
    public static int integer13 = 0x7f0b01fb;
    public static int integer14 = 0x7f0b01fc;
    public static int integer15 = 0x7f0b01fd;
    public static int integer16 = 0x7f0b01fe;
    public static int integer17 = 0x7f0b01ff;
    public static int integer18 = 0x7f0b0200;
    public static int integer19 = 0x7f0b0201;
    public static int integer20 = 0x7f0b0202;
    public static int integer21 = 0x7f0b0203;
    public static int integer22 = 0x7f0b0205;
    public static int integer23 = 0x7f0b0206;
    public static int integer24 = 0x7f0b0207;
    public static int integer25 = 0x7f0b0208;
    /**
     * Field numbers do not follow value order. integer26 holds the largest value, while integer27
     * through integer52 hold values below integer1's, so code must not assume fields ascend.
     */
    public static int integer26 = 0x7f0b0348;
    public static int integer27 = 0x7f0b01d4;
    public static int integer28 = 0x7f0b01d5;
    public static int integer29 = 0x7f0b01d6;
    public static int integer30 = 0x7f0b01d8;
    public static int integer31 = 0x7f0b01d9;
    public static int integer32 = 0x7f0b01da;
    public static int integer33 = 0x7f0b01db;
    public static int integer34 = 0x7f0b01dc;
    public static int integer35 = 0x7f0b01dd;
    public static int integer36 = 0x7f0b01de;
    public static int integer37 = 0x7f0b01df;
    public static int integer38 = 0x7f0b01e0;
    public static int integer39 = 0x7f0b01e1;
    public static int integer40 = 0x7f0b01e2;
    public static int integer41 = 0x7f0b01e3;
    public static int integer42 = 0x7f0b01e4;
    public static int integer43 = 0x7f0b01e5;
    public static int integer44 = 0x7f0b01e6;
    public static int integer45 = 0x7f0b01e7;
    public static int integer46 = 0x7f0b01e8;
    public static int integer47 = 0x7f0b01e9;
    public static int integer48 = 0x7f0b01ea;
    public static int integer49 = 0x7f0b01eb;
    public static int integer50 = 0x7f0b01ec;
    public static int integer51 = 0x7f0b01ed;
    public static int integer52 = 0x7f0b01ee;
}
