/*
 * Holds one public static integer identifier assigned when the class is first loaded.
 */
package app.res;

public abstract class MiscIds {

    public static int misc1;

    static {
        misc1 = 2130968766;
    }
}
