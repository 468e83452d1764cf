package app.flow;

import L3.KotlinUnit;
import O3.Continuation;
import h4.ValueCollector;

/**
 * Stateless singleton that drops every value and returns Unit at once.
 */
public final class DiscardCollector implements ValueCollector {
    public static final DiscardCollector instance = new DiscardCollector();

    private DiscardCollector() {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return KotlinUnit.INSTANCE;
    }
}
