/*
 * Starts a suspending block with a receiver in three steps. It builds the coroutine unintercepted
 * around the given completion, then wraps it through interception, then resumes it once with Unit
 * so the block begins running.
 */
package app.coroutines;

import app.coroutine.CoroutineIntrinsics;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.Result;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineStarter {

    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {

        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion));
        Result.Companion companion = Result.Companion;
        intercepted.resumeWith(Unit.INSTANCE); // on the JVM a successful Result is its value
    }
}
