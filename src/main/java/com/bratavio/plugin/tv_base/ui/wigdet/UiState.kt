package com.bratavio.plugin.tv_base.ui.wigdet

/**
 * The state a screen shows in its StateLayout. Loading, Empty and Success are singletons, and only
 * ErrorState carries data: the error and the retry the error view's button runs.
 */
sealed class UiState {
    object LoadingState : UiState()

    object EmptyState : UiState()

    data class ErrorState(val error: Throwable?, val retry: (() -> Unit)?) : UiState()

    object SuccessState : UiState()
}
