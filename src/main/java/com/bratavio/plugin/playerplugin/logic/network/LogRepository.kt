/*
 * Compresses a log file into a gzip copy in the same directory, posts that copy with device
 * identifiers as a multipart form to the upload endpoint, and reports success. The network check,
 * the call and the fallback response share the apiResponse and dataStatus locals. The finally
 * block removes the compressed copy whichever step fails.
 */
package com.bratavio.plugin.playerplugin.logic.network

import android.util.Log
import app.network.AppContextHolder
import app.network.NetworkHelper
import app.sync.AppInfo
import sync.FileCompressor
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import app.log.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import tv.huan.appstore.explore.logic.network.BaseRepository
import java.io.File

class LogRepository : BaseRepository() {
    /**
     * Returns true only when the server answers with code 1. A code of 500 still sets dataStatus
     * to 0 but returns false, and any exception also returns false.
     */
    suspend fun upload(file: File): Boolean {
        var isSuccess = false
        var apiResponse: ApiResponse<Any>? = null
        var dataStatus = -1 // 默认错误
        // For /logs/app.log the copy is /logs/app.log.gz, next to the original.
        val compressedFile = File(file.parent, file.name + ".gz")
        try {
            // 压缩
            FileCompressor.instance.compress(file, compressedFile)
            // 构建
            val requestBody: RequestBody =
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("d", AppInfo.getDeviceId())
                    .addFormDataPart("m", AppInfo.getMac())
                    .addFormDataPart(
                        "c",
                        "5.5.222"
                    )
                    .addFormDataPart(
                        "f",
                        compressedFile.getName(),
                        compressedFile.asRequestBody("application/gzip".toMediaTypeOrNull())
                    )
                    .build()
            // 上传
            try {
                val application = AppContextHolder.getApplication()
                // When the network check fails, the request is skipped and apiResponse stays null,
                // so the fallback below is built and then gets dataStatus -2.
                if (!NetworkHelper.instance.refreshNetworkState(application)) {
                    Log.e("ERROR", "network is disconnect")
                    dataStatus = -2
                } else {
                    apiResponse = ApiService.iApi.uploadLogFile(requestBody)
                    if (apiResponse.code == 1 || apiResponse.code == 500) {
                        dataStatus = 0
                    }
                }
            } catch (t: Throwable) {
                // A failure of the call is swallowed here so that the fallback response is still
                // built.
                t.printStackTrace()
            }
            // Builds a response through the no-arg constructor, so a missing reply still carries
            // code -1 and cannot count as success.
            if (apiResponse == null) {
                val type = ApiResponse::class.java
                val constructor = type.getDeclaredConstructor()
                constructor.setAccessible(true)
                @Suppress("UNCHECKED_CAST")
                apiResponse = constructor.newInstance() as ApiResponse<Any>
                apiResponse.setCode(-1)
                apiResponse.setMsg("请求异常")
            }
            apiResponse!!.setDataStatus(dataStatus)
            isSuccess = apiResponse.getCode() == 1
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every exit path, so the copy is removed whether the upload succeeded or an
            // earlier step threw.
            if (compressedFile.exists()) {
                val b = compressedFile.delete()
                Logger.i(
                    this,
                    "uploadLogFile",
                    "删除压缩文件: " + compressedFile.name + " -> " + b
                )
            }
        }
        return isSuccess
    }
}
