package util.core;

/**
 * {@link Clock} backed by {@link System#currentTimeMillis()}.
 */
public class SystemClock implements Clock {

  /**
   * The constructor is private, so this is the only instance.
   */
  private static final SystemClock INSTANCE = new SystemClock();

  /**
   * Gets the single instance of {@link SystemClock}.
   *
   * @return the single instance of {@link SystemClock}
   */
  public static Clock getInstance() {
    return INSTANCE;
  }

  @Override
  public final long currentTimeMillis() {
    // This is wall-clock time, so it can jump when the system clock is changed.
    return System.currentTimeMillis();
  }

  private SystemClock() {
  }
}
