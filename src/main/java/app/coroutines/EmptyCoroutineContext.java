/*
 * Context with no elements, shared as one instance. fold returns the initial value untouched, get
 * finds nothing, minusKey returns itself and plus returns the other context, so it is the identity
 * when contexts are combined.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {

    private static final long serialVersionUID = 0;

    /**
     * Sole instance; the private constructor keeps other code from making more.
     */
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    /**
     * Deserialization swaps any read copy for INSTANCE, so the single-instance rule survives a
     * serialize round trip.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override // CoroutineContext
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override // CoroutineContext
    public Element get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    /**
     * A constant hash fits the fact that every empty context is the same object.
     */
    public int hashCode() {
        return 0;
    }

    @Override // CoroutineContext
    public CoroutineContext minusKey(Key keyToRemove) {
        Intrinsics.checkNotNullParameter(keyToRemove, "key");
        return this;
    }

    @Override // CoroutineContext
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // For example, INSTANCE.plus(ctx) gives back ctx itself rather than a new combined
        // context.
        return context;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }

}
