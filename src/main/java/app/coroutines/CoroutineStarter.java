package app.coroutines;

import app.coroutine.CoroutineIntrinsics;

import app.function.Function2;

import app.result.KotlinUnit;
import app.result.Result;

import app.util.Intrinsics;

public abstract class CoroutineStarter {

    /**
     * Builds the coroutine, wraps it with the context's interceptor, then resumes it once with
     * Unit to run its first step.
     */
    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {

        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Interception comes after creation so the first resume is dispatched the way the context
        // asks.
        Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion));
        Result.Companion companion = Result.Companion;
        intercepted.resumeWith(Result.success(KotlinUnit.INSTANCE));
    }
}
