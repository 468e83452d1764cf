/*
 * Starts a coroutine from a function that takes a receiver and a continuation, without dispatcher
 * interception, and applies interception afterwards. The suppressions give access to the internal
 * kotlin.coroutines.jvm.internal classes. Compiled suspend lambdas build a fresh instance bound to
 * the receiver; any other block is wrapped in a two-state continuation that runs it on first
 * resume. The caller is expected to call intercepted() on the result and then resume it with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("CoroutineIntrinsics")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine for this block with [receiver] without intercepting it.
 * A block that is not a compiled suspend lambda is wrapped in a continuation
 * that invokes it on the first resume.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> ((Any?, Continuation<T>) -> Any?).createCoroutineUnintercepted(
    receiver: Any?,
    completion: Continuation<T>
): Continuation<Unit> {
    // The probed completion is used on every path below, so debug probes can see the new
    // coroutine.
    val probeCompletion = probeCoroutineCreated(completion)
    if (this is BaseContinuationImpl) {
        // create only builds the bound instance; nothing runs until it is resumed.
        return create(receiver, probeCompletion)
    }
    val context = probeCompletion.context
    // RestrictedContinuationImpl accepts only an empty context, so a non-empty context needs the
    // ContinuationImpl branch.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    // On the first resume, a failed result is rethrown; otherwise the block runs
                    // with this object as its continuation and returns either its value or
                    // COROUTINE_SUSPENDED.
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        this@createCoroutineUnintercepted.invoke(receiver, this as Continuation<T>)
                    }
                    // This state is reached only if the block suspended and later resumed this
                    // object with its final outcome, which is then passed on.
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        } as Continuation<Unit>
    } else {
        object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        this@createCoroutineUnintercepted.invoke(receiver, this as Continuation<T>)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        } as Continuation<Unit>
    }
}

/**
 * Only ContinuationImpl can look up an interceptor in its context and cache the wrapped
 * continuation; any other continuation is returned unchanged.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
