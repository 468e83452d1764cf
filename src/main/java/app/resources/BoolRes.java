/*
 * Holds one bool ID value as a non-final static int, so it is read at runtime and can be
 * reassigned.
 */
package app.resources;

public abstract class BoolRes {

    public static int bool1 = 0x7f050002;
}
