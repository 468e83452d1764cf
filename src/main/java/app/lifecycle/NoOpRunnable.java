/*
 * Shared Runnable for places that need one but have nothing to run.
 */
package app.lifecycle;

// 无操作的Runnable
public final class NoOpRunnable implements Runnable {
	// 单例实例
	public static final NoOpRunnable INSTANCE = new NoOpRunnable();

	private NoOpRunnable() {
	}

	// 空实现
	@Override
	public final void run() {
	}
}
