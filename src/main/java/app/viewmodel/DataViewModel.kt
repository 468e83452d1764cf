/*
 * Wraps viewModelScope launches for screens that load data: launch runs a block with every
 * exception printed and swallowed, and launchUI runs a request on Dispatchers.IO, then publishes
 * the result back on the scope's thread. Progress is reported through two channels. A DataState in
 * stateLiveData goes LOADING, then FAILED, EMPTY or SUCCESS, and, only for refreshes, a matching
 * UiState goes to dataLiveData. onCleared drops stateLiveData, after which every
 * mutableData?.setValue call is skipped.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratavio.plugin.tv_base.logic.model.DataState
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.bratavio.plugin.tv_base.ui.wigdet.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class DataViewModel : ViewModel() {

    private var stateLiveData: MutableLiveData<DataState>? = MutableLiveData()
    private val dataLiveData = MutableLiveData<UiState>()
    private val liveData: LiveData<UiState> = dataLiveData

    val mutableData: MutableLiveData<DataState>?
        get() = stateLiveData

    fun getLiveData(): LiveData<UiState> {
        return liveData
    }

    fun launch(
        finallyBlock: (suspend CoroutineScope.() -> Unit)? = null,
        handlerDataBlock: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch {
            try {
                handlerDataBlock()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Runs after both success and failure, receiving the same scope as
                // handlerDataBlock.
                finallyBlock?.invoke(this)
            }
        }
    }

    fun <T> launchUI(
        liveData: MutableLiveData<T>,
        handlerBlock: ((ApiResponse<*>) -> Unit)? = null,
        isNotifyExecuteFail: Boolean = true,
        isRefresh: Boolean = false,
        request: suspend CoroutineScope.() -> ApiResponse<*>,
    ): Job {
        return viewModelScope.launch {

            // LOADING is shown only while liveData holds no value, so reloading over existing data
            // does not reset the state.
            if (liveData.getValue() == null) {
                mutableData?.setValue(DataState.LOADING)
            }

            if (isRefresh) {
                dataLiveData.setValue(UiState.LoadingState)
            }

            //网络请求
            val response = withContext(Dispatchers.IO) {
                request()
            }

            // Only a negative dataStatus (failed, no network) counts as failure, and only when
            // isNotifyExecuteFail is set; otherwise it is handled like success.
            if (isNotifyExecuteFail && response.dataStatus < 0) {
                mutableData?.setValue(DataState.FAILED)
                if (isRefresh) {
                    // The error state carries a retry action that relaunches launchUI with the
                    // same arguments.
                    dataLiveData.setValue(UiState.ErrorState(
                            Throwable(response.msg)) {
                        launchUI(liveData, handlerBlock, isNotifyExecuteFail, isRefresh, request)
                    })
                }
                return@launch
            } else {
                // With a handlerBlock, that block is responsible for writing liveData. Otherwise
                // the cast to T is unchecked, so a wrong type shows up only where the value is
                // read.
                if (handlerBlock != null) {
                    handlerBlock.invoke(response)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    liveData.setValue(response.data as T)
                }

                // EMPTY versus SUCCESS is decided by liveData after handling: a null response.data
                // gives EMPTY, while a handlerBlock that leaves an earlier value in place gives
                // SUCCESS.
                if (liveData.getValue() == null) {
                    mutableData?.setValue(DataState.EMPTY)
                    if (isRefresh) {
                        dataLiveData.setValue(UiState.EmptyState)
                    }
                } else {
                    mutableData?.setValue(DataState.SUCCESS)
                    if (isRefresh) {
                        dataLiveData.setValue(UiState.SuccessState)
                    }
                }
            }

        }
    }

    /**
     * dataStatus is passed as isRefresh, and failures are always reported.
     */
    fun <T> MutableLiveData<T>.launchUI(dataStatus: Boolean = false, block: suspend CoroutineScope.() -> ApiResponse<*>): Job =
        launchUI(this, null, true, dataStatus, block)

    override fun onCleared() {
        super.onCleared()
        stateLiveData = null
    }
}
