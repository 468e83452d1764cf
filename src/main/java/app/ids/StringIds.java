/*
 * Holds one public static integer identifier, assigned when the class is first loaded.
 */
package app.ids;

public abstract class StringIds {

    public static int string1;

    static {
        string1 = 2131820546;
    }
}
