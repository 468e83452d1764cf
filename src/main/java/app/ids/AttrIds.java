/*
 * Holds four public static int identifiers, each assigned in the static block when the class is
 * first used.
 */
package app.ids;

public abstract class AttrIds {

    public static int attr1;
    public static int attr2;
    public static int attr3;
    public static int attr4;

    static {
        attr1 = 2130772001;
        attr2 = 2130772002;
        attr3 = 2130772003;
        attr4 = 2130772004;
    }
}
