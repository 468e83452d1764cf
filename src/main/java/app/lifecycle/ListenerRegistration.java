/*
 * Immutable holder that ties an e_2 listener and an h_2 notifier to the Runnable stored for
 * unregistering them.
 */
package app.lifecycle;

public final class ListenerRegistration {
	public final com.google.android.gms.common.api.internal.e_2 listener;
	public final com.google.android.gms.common.api.internal.h_2 notifier;
	/**
	 * Running this is the registration's unregister step.
	 */
	public final Runnable unregister;

	public ListenerRegistration(com.google.android.gms.common.api.internal.e_2 listener,
			com.google.android.gms.common.api.internal.h_2 notifier, Runnable unregister) {
		this.listener = listener;
		this.notifier = notifier;
		this.unregister = unregister;
	}
}
