/*
 * Callback contract turning a resource id, name and version into text.
 */
package callback;

public interface MessageFormatter {
    String format(int resourceId, String name, String version);
}
