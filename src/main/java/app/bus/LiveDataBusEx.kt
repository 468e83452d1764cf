package app.bus

import androidx.lifecycle.MutableLiveData

/** The app's event bus: one LiveData channel per event class, shared by every sender and observer. */
class LiveDataBusEx private constructor() {
    private val channels = HashMap<Class<*>, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(type) { MutableLiveData<T>() } as MutableLiveData<T>

    fun <T> channel(type: Class<T>): MutableLiveData<T> = with(type)

    companion object {
        private val bus = LiveDataBusEx()

        @JvmStatic
        fun get(): LiveDataBusEx = bus

        @JvmStatic
        fun getInstance(): LiveDataBusEx = bus
    }
}
