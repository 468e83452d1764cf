package util.core;

import android.os.Looper;

/**
 * Utility class for Loopers.
 */
public abstract class LooperUtils {

  /**
   * Returns true if the current thread is the main thread.
   *
   * @return true if the current thread is the main thread and false otherwise.
   */
  public static boolean isMainThread() {
    // myLooper() returns null on a thread without a Looper, so such threads give false.
    return Looper.getMainLooper() == Looper.myLooper();
  }
}
