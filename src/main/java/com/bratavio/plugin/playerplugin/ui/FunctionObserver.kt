/*
 * Adapts a Kotlin lambda to the LiveData Observer interface: each change is passed to the lambda,
 * which also serves as the function delegate.
 */
package com.bratavio.plugin.playerplugin.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Function类型的观察者
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value) // 调用传入的 Function
    }

    override fun getFunctionDelegate(): Function<*> {
        return function // 返回 Function 的实例
    }

    /**
     * Equality and hashCode depend only on the wrapped lambda, so any Observer that is also a
     * FunctionAdapter around the same lambda instance matches.
     */
    override fun equals(other: Any?): Boolean {
        // 用于比较两个观察者是否相等
        return other is Observer<*> && other is FunctionAdapter &&
                this.function == other.functionDelegate
    }

    override fun hashCode(): Int {
        // 计算哈希值
        return function.hashCode()
    }
}
