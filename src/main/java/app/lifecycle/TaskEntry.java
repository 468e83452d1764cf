/*
 * Immutable record pairing a D_2 task with an integer code and an ApiCallback listener.
 */
package app.lifecycle;

import app.api.ApiCallback;

public final class TaskEntry {
	public final com.google.android.gms.common.api.internal.D_2 task;
	public final int code;
	public final ApiCallback listener;

	public TaskEntry(com.google.android.gms.common.api.internal.D_2 task, int code, ApiCallback listener) {
		this.task = task;
		this.code = code;
		this.listener = listener;
	}
}
