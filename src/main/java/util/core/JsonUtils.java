package util.core;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for JSON objects.
 */
public abstract class JsonUtils {

  /** A backslash followed by any character. */
  private static final Pattern ESCAPE_SEQUENCE = Pattern.compile("\\\\.");
  /** Characters that need escaping in a JSON string. */
  private static final Pattern CHARS_TO_ESCAPE = Pattern.compile("[\\\\\"/\b\f\n\r\t]");

  /**
   * Returns whether two JSON values are equal.
   *
   * @param json1 the first object
   * @param json2 the second object
   * @return true if equal, false if not.
   */
  public static boolean jsonEquals(Object json1, Object json2) {
    // Two nulls count as equal. If only one side is null, the method falls through to false.
    if (json1 == null && json2 == null) {
      return true;
    }

    if (json1 != null && json2 != null) {
      if (json1 instanceof JSONObject && json2 instanceof JSONObject) {
        JSONObject jsonObject1 = (JSONObject) json1;
        JSONObject jsonObject2 = (JSONObject) json2;

        // Compare entries.
        if (jsonObject1.length() != jsonObject2.length()) {
          return false;
        }
        // Key order does not matter for objects.
        for (Iterator<?> item = jsonObject1.keys(); item.hasNext();) {
          String key = (String) item.next();
          if (!jsonObject2.has(key)) {
            return false;
          }
          try {
            Preconditions.checkNotNull(key);
            if (!jsonEquals(jsonObject1.get(key), jsonObject2.get(key))) {
              return false;
            }
          } catch (JSONException e) {
            // A value that cannot be read makes the two objects unequal.
            return false;
          }
        }
        return true;

      } else if (json1 instanceof JSONArray && json2 instanceof JSONArray) {
        JSONArray jsonArray1 = (JSONArray) json1;
        JSONArray jsonArray2 = (JSONArray) json2;

        // Compare items.
        if (jsonArray1.length() != jsonArray2.length()) {
          return false;
        }
        // For arrays, order matters: [1,2] and [2,1] are unequal.
        for (int i = 0; i < jsonArray1.length(); i++) {
          try {
            if (!jsonEquals(jsonArray1.get(i), jsonArray2.get(i))) {
              return false;
            }
          } catch (JSONException e) {
            return false;
          }
        }
        return true;
      } else {
        // Other values are compared with equals(), so Integer 1, Long 1 and Double 1.0 are all
        // unequal to one another.
        return json1.equals(json2);
      }
    }
    return false;
  }
}
