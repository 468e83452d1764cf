package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.DataViewModel

/**
 * View model of a list screen (About, DeviceInfo) whose items are built in place: the subclass fills pages, the
 * screen observes what loadItems returns.
 */
open class BaseViewModel : DataViewModel() {
    val pages = MutableLiveData<List<Any>>()

    fun loadItems(): LiveData<List<Any>> = pages
}
