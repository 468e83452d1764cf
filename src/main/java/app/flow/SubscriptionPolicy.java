/*
 * Contract for deciding whether a command is accepted and which continuations it yields.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class SubscriptionPolicy {
    public abstract boolean isAccepted(Object command);

    public abstract Continuation[] getContinuations(Object command);
}
