/*
 * Base for a coroutine context element that stores its own key and hands fold, get, minusKey and
 * plus to the Kotlin library's default element behaviour. A subclass only has to pass its key to
 * the constructor. The element then acts as a one-entry context whose single entry is itself.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContext.Element {

    /**
     * Identity of this element inside a context: getKey returns it, and the default get and
     * minusKey compare lookup keys against it.
     */
    private final CoroutineContext.Key key;

    public AbstractContextElement(CoroutineContext.Key key) {

        // Throws at construction on a null key instead of storing one.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return (R) CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
