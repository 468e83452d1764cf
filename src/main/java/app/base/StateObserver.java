/*
 * Adapts a Kotlin function to a LiveData observer, forwarding each change to the function.
 */
package app.base;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class StateObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    StateObserver(Function1 function) {
        // Throws when given a null function.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two adapters are equal when they wrap equal functions, and hashCode uses that same
        // function, so equals and hashCode stay consistent in maps.
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
