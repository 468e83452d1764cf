/*
 * Holds one public static integer identifier assigned when the class is first loaded.
 */
package app.res;

public abstract class StyleIds {

    public static int style1;

    static {
        style1 = 2132017440;
    }
}
