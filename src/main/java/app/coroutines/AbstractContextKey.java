/*
 * Key that can stand for a narrower kind of element stored under a base key. The constructor
 * collapses a chain of such keys down to the topmost plain key. isSubKey accepts either this key
 * or that top key, and tryCast defers to the supplied function to narrow an element.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.Key {

    private final Function1 safeCast;

    private final CoroutineContext.Key topKey;

    public AbstractContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Collapsing step: if A was built on plain key K and B on A, then A.topKey and B.topKey
        // are both K, so isSubKey(K) is true for either.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }

    public final boolean isSubKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || this.topKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Returns whatever safeCast gives back, cast to Element, so a null result from the
        // function passes straight through.
        return (CoroutineContext.Element) safeCast.invoke(element);
    }
}
