/*
 * Runs repository requests and always hands back a non-null result with a status attached. Each
 * apiCall checks connectivity, runs the supplied block and sets dataStatus from the ApiResponse
 * code. A throwable other than cancellation, or an offline check, leaves the result null. A
 * default instance is then built by reflection and marked code -1. The await extension turns a
 * Retrofit Call into a suspending call whose HTTP failures become exceptions for apiCall to catch.
 */
package tv.huan.appstore.explore.logic.network

import android.util.Log
import app.network.AppContextHolder
import app.network.NetworkHelper
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.huan.appstore.plugin.common.utils.JsonParser
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

abstract class BaseRepository {
    /**
     * Needs to be reified so that T::class.java can reach the no-argument constructor used for the
     * fallback.
     */
    suspend inline fun <reified T> apiCall(block: suspend () -> T): T {
        var result: T? = null
        // Values used: -1 means the block threw or returned a code other than 1 or 500, -2 means
        // offline, 0 means code 1 or 500, and 100 means a result that is not an ApiResponse.
        var dataStatus = -1
        try {
            val context = AppContextHolder.getApplication()
            if (!NetworkHelper.refreshNetworkState(context)) {
                Log.e("ERROR", "network is disconnect")
                dataStatus = -2
            } else {
                result = block()
                if (result is ApiResponse<*>) {
                    if (result.code == 1) {
                        dataStatus = 0
                    } else if (result.code == 500) {
                        dataStatus = 0
                    }
                }else{
                    dataStatus = 100
                }

            }
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation working instead of turning it into a
            // fallback result.
            if (e is CancellationException) throw e
            e.printStackTrace()
        } finally {
            // Fall back to a default instance built through reflection
            if (result == null) {
                // T must declare a no-argument constructor; if it does not, this throws from
                // inside finally.
                val clazz = T::class.java
                val constructor = clazz.getDeclaredConstructor()
                constructor.isAccessible = true
                result = constructor.newInstance()
                (result as? ApiResponse<*>)?.apply {
                    this.code = -1
                    this.msg = "请求异常"
                }
            }
        }
        (result as? ApiResponse<*>)?.apply {
            // Runs after finally, so fallback instances also carry the status: offline gives code
            // -1 with dataStatus -2.
            this.dataStatus = dataStatus
        }
        return result!!
    }


    /**
     * Suspends until Retrofit's callback fires. A non-2xx response or a null body resumes with a
     * RuntimeException, so callers wrapped in apiCall receive the fallback instead.
     */
    suspend fun <T> Call<T>.await(): T {
        return suspendCoroutine {
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) it.resume(body)
                        else it.resumeWithException(RuntimeException("response body is null"))
                    } else {
                        it.resumeWithException(RuntimeException("response is not success"))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    it.resumeWithException(t)
                }
            })
        }
    }

    /**
     * Same flow as the other apiCall, except that a non-null jsonString with useJson true is
     * parsed into T and the block is never run.
     */
    suspend inline fun <reified T> apiCall(
        jsonString: String?,
        useJson :Boolean = false,
        block: suspend () -> T
    ): T {
        var result: T? = null
        var dataStatus = -1
        try {
            if(jsonString!=null && useJson){
                // Inlining with reified T lets the TypeToken keep T's full generic type for
                // Gson-style parsing.
                val type = object : TypeToken<T>() {}.type
                result = JsonParser.INSTANCE.fromJson(jsonString,type) as T
                // Parsed data counts as success whatever code it contains.
                dataStatus = 0
            }else{
                val context = AppContextHolder.getApplication()
                if (!NetworkHelper.refreshNetworkState(context)) {
                    Log.e("ERROR", "network is disconnect")
                    dataStatus = -2
                } else {
                    result = block()
                    if (result is ApiResponse<*>) {
                        if (result.code == 1) {
                            dataStatus = 0
                        } else if (result.code == 500) {
                            dataStatus = 0
                        }
                    }else{
                        dataStatus = 100
                    }

                }
            }

        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        } finally {
            // Fall back to a default instance built through reflection
            if (result == null) {
                val clazz = T::class.java
                val constructor = clazz.getDeclaredConstructor()
                constructor.isAccessible = true
                result = constructor.newInstance()
                (result as? ApiResponse<*>)?.apply {
                    this.code = -1
                    this.msg = "请求异常"
                }
            }
        }
        (result as? ApiResponse<*>)?.apply {
            this.dataStatus = dataStatus
        }
        return result!!
    }
}
