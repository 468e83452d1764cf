package app.flow;

import kotlin.coroutines.Continuation;

public abstract class Empties {
    /**
     * Zero-length, so one instance serves every empty result.
     */
    public static final Continuation[] EMPTY = new Continuation[0];
}
