/*
 * Holds one process-wide ControllerViewModel that fetches controller data from
 * ControllerRepository on the IO dispatcher and publishes it on the main thread through
 * controllerLiveData.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bratavio.plugin.playerplugin.logic.model.ControllerModel
import com.bratavio.plugin.playerplugin.logic.network.ControllerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger

class ControllerViewModel : AndroidViewModel(Logger.application(Companion)) {
    companion object{
        /**
         * Created lazily under a lock, so every caller shares one instance and one
         * controllerLiveData.
         */
        val instance: ControllerViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ControllerViewModel()
        }
    }

    private val controllerRepository by lazy {
        ControllerRepository
    }
    val controllerLiveData = MutableLiveData<ControllerModel>()

    fun loadControllerData(){
        // The request runs on IO. The value is then set on Main, because LiveData.value must be
        // assigned on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = controllerRepository.requestControllerData()
            withContext(Dispatchers.Main) {
                // When data is null, the previous value is kept, so observers only receive
                // non-null results.
                result.data?.let {
                    controllerLiveData.value = it
                }
            }
        }
    }
}
