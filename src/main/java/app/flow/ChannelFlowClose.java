/*
 * Scope coroutine that runs in the given context and resumes the given continuation, and that
 * cancels itself with the child's cause whenever a child is cancelled.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

final class ChannelFlowClose extends ScopeCoroutine {

    public ChannelFlowClose(CoroutineContext runtimeIsActive,
                            Continuation continuation) {
        super(runtimeIsActive, continuation);
    }

    /**
     * Reports back whatever cancelImpl returns, so the caller learns whether this scope took up
     * the cancellation.
     */
    @Override
    public boolean childCancelled(Throwable cls) {
        return cancelImpl$kotlinx_coroutines_core(cls);
    }
}
