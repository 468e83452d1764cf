// 需要调用 kotlin / kotlinx.coroutines 的 internal 成员
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.coroutine2

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Starts suspend blocks directly on the calling thread, with no dispatcher in between. The outcome
 * goes either to a continuation or back as a return value.
 */
object CoroutineUtils {

    /**
     * 可以从一个指定协程块中获取协程结果，非阻塞挂起。
     * @param block 协程块 suspend (R) -> T
     * @param receiver 传给协程块的参数
     * @param completion 完成回调，其 context 用于设置线程上下文
     * 非挂起会直接在原线程运行，不切换线程，会出现主线程运行的情况
     * 结果通过 resumeWith 方法回调
     */
    fun runCoroutineBlock(block: suspend (Any?) -> Any?, receiver: Any?, completion: Continuation<Any?>) {
        // The result must go to the continuation returned here, since debug probes may hand back a
        // wrapper around completion.
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // Installs the thread-context elements of completion's context around the synchronous
            // part of the block; the finally restores them whether the block returns, suspends or
            // throws.
            val oldValue = updateThreadContext(context, null)
            try {
                // Yields either the block's value or COROUTINE_SUSPENDED; in the latter case the
                // block resumes actualCompletion itself later, so resuming here too would resume
                // it twice.
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // An exception thrown before the first suspension reaches the continuation as a failed
            // result instead of propagating to the caller.
            actualCompletion.resumeWith(Result.failure(e)) // 这里是协程中的方法，如果 resumeWith 入参包含 Throwable，会自动判断处理为异常返回。
            return
        }
        if (result === COROUTINE_SUSPENDED) // 判断如果当前的挂起没有产生，也就是说 block 没有进行挂起，后续方法才有继续执行的必要。
            return
        actualCompletion.resumeWith(Result.success(result)) // 这里是协程中的方法，如果 resumeWith 入参包含 Throwable，会自动判断处理为异常返回。
    }



    /**
     * 在当前线程直接启动协程块：未挂起时返回结果（异常直接抛出），挂起时返回 COROUTINE_SUSPENDED
     */
    fun runAndGetResult(coroutine: ScopeCoroutine<Any?>, receiver: Any?, block: suspend (Any?) -> Any?): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // A synchronous throw becomes an exceptional state so it takes the same
            // makeCompletingOnce path as a value.
            CompletedExceptionally(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val processState = coroutine.makeCompletingOnce(result)
        // While children of coroutine are still running, the final result arrives only after they
        // finish, so the caller is told the call suspended.
        if (processState === COMPLETING_WAITING_CHILDREN) {
            return COROUTINE_SUSPENDED
        }
        // A failed final state is rethrown to the caller; any other state is unwrapped into the
        // plain value by unboxState.
        return if (processState is CompletedExceptionally) {
            throw processState.cause
        } else {
            processState.unboxState()
        }
    }
}
