package app.flow;

import O3.Continuation;
import O3.CoroutineContext;
import j4.FlowScopeCoroutine;

final class ChannelFlowClose extends FlowScopeCoroutine {

    public ChannelFlowClose(CoroutineContext runtimeIsActive,
                            Continuation continuation) {
        super(runtimeIsActive, continuation);
    }

    @Override
    public boolean onChildCancelled(Throwable cls) {
        return cancelWith(cls);
    }
}
