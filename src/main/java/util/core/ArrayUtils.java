/*
 * Linear membership checks over int and Object arrays, where a null array behaves like an empty
 * one and returns false.
 */
package util.core;

import com.google.android.gms.common.internal.Objects;

public abstract class ArrayUtils {
    public static boolean containsInt(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsObject(Object[] array, Object value) {
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            // Objects.equal is null-safe, so a null value matches a null element and elements are
            // compared with equals otherwise.
            if (Objects.equal(array[i], value)) {
                return i >= 0;
            }
        }
        return false;
    }
}
