/*
 * Holds dimen ID values as public static int fields. Being non-final, they are read at runtime,
 * cannot be switch case labels, and can be reassigned.
 */
package app.resources;

public abstract class DimenRes {

    public static int dimen1 = 0x7f070300;
    public static int dimen2 = 0x7f070304;
    public static int dimen3 = 0x7f070305;
    public static int dimen4 = 0x7f070306;
    public static int dimen5 = 0x7f070307;
    public static int dimen6 = 0x7f070308;
    public static int dimen7 = 0x7f070309;
    public static int dimen8 = 0x7f07030c;
    public static int dimen9 = 0x7f07030d;
}
