/*
 * Abstract D_2 task built from a task type, whose subclasses decide whether a q_2 client satisfies
 * them and which Features they need.
 */
package app.lifecycle;

import com.google.android.gms.common.Feature;

public abstract class FeatureGatedTask extends com.google.android.gms.common.api.internal.D_2 {
	public FeatureGatedTask(int taskType) {
		super(taskType);
	}

	public abstract boolean isSatisfiedBy(com.google.android.gms.common.api.internal.q_2 client);
	public abstract Feature[] getRequiredFeatures(com.google.android.gms.common.api.internal.q_2 client);
}
