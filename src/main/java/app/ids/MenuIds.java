/*
 * Exposes twenty-nine integer identifiers as public static fields, all set in one static
 * initializer that runs on first use of the class.
 */
package app.ids;

public abstract class MenuIds {

    /**
     * Field numbers do not follow the order of the values: menu1 to menu3 hold the largest values
     * and menu4 the smallest. Code must not assume the fields are sorted.
     */
    public static int menu1;
    public static int menu2;
    public static int menu3;
    public static int menu4;
    public static int menu5;
    public static int menu6;
    public static int menu7;
    public static int menu8;
    public static int menu9;
    public static int menu10;
    public static int menu11;
    public static int menu12;
    public static int menu13;
    public static int menu14;
    public static int menu15;
    public static int menu16;
    public static int menu17;
    public static int menu18;
    public static int menu19;
    public static int menu20;
    public static int menu21;
    public static int menu22;
    public static int menu23;
    public static int menu24;
    public static int menu25;
    public static int menu26;
    public static int menu27;
    public static int menu28;
    public static int menu29;

    static {
        menu1 = 2131624133;
        menu2 = 2131624141;
        menu3 = 2131624142;
        menu4 = 2131623984;
        menu5 = 2131623988;
        menu6 = 2131623989;
        menu7 = 2131623991;
        menu8 = 2131623992;
        menu9 = 2131623993;
        menu10 = 2131623994;
        menu11 = 2131623995;
        menu12 = 2131623996;
        menu13 = 2131623997;
        menu14 = 2131623998;
        menu15 = 2131624077;
        menu16 = 2131624078;
        menu17 = 2131624079;
        menu18 = 2131624081;
        menu19 = 2131624082;
        menu20 = 2131624083;
        menu21 = 2131624117;
        menu22 = 2131624118;
        menu23 = 2131624119;
        menu24 = 2131624121;
        menu25 = 2131624123;
        menu26 = 2131624126;
        menu27 = 2131624127;
        menu28 = 2131624130;
        menu29 = 2131624132;
    }
}
