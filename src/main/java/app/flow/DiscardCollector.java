/*
 * Singleton flow collector that ignores each emitted value and returns Unit right away, without
 * suspending.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class DiscardCollector implements FlowCollector {
    public static final DiscardCollector instance = new DiscardCollector();

    private DiscardCollector() {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
