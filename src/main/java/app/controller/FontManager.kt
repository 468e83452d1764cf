/*
 * Provides one custom Typeface for the app, held in memory in cachedTypeface and on disk at
 * filesDir/fonts/custom_font.ttf. loadTypeface blocks its caller: it tries the disk copy first,
 * downloads the font with downloadToFile when that fails, and caches whatever it ends up with.
 * preload does the same work on Dispatchers.IO coroutines so the caller is not blocked. Both paths
 * do their file and cache work inside the same lock, and each re-checks the cache after taking it,
 * so a font loaded by one path stops the other from downloading again.
 */
package app.controller

import config.ImageConfig
import app.log.Logger
import android.content.Context
import android.graphics.Typeface
import com.bratavio.plugin.playerplugin.logic.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lorvirel.common.network.RetrofitClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * 字体管理器
 * 负责字体的下载、加载和预加载
 */
object FontManager {

    /**
     * Guards the font file and the cache write, and is shared by loadTypeface and the preload
     * download coroutine.
     */
    private val lock = Any()
    
    // 下载字体使用的 HTTP 客户端
    private val client: OkHttpClient by lazy {
        // Built on first download only, with 30 second read and connect timeouts, and every font
        // request passes through RetrofitClient.SERVER_ROUTE.
        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RetrofitClient.SERVER_ROUTE)
            .build()
    }
    
    /**
     * Volatile so that the unlocked reads in loadTypeface and preload see a value written inside
     * the lock by another thread; the private setter keeps every write inside this object.
     */
    @Volatile
    var cachedTypeface: Typeface? = null
        private set


    /**
     * 获取字体文件
     */
    private fun getFontFile(context: Context): File {
        // A fixed path, so a font downloaded once is found again on later calls and later
        // launches.
        val dir = File(context.filesDir, "fonts")
        return File(dir, "custom_font.ttf")
    }

    /**
     * 从服务端下载字体到指定文件
     */
    private fun downloadToFile(fontFile: File, fontUrl: String) {
        // FileOutputStream cannot create missing directories, so the fonts folder is created
        // first.
        val dir = fontFile.parentFile
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        
        val request = Request.Builder()
            .url(fontUrl)
            .build()
        
        // use closes the response on every path; a non-2xx status throws so the caller's catch
        // deletes the file.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw Exception("下载字体失败，HTTP ${response.code}")
            }
            
            val input = response.body?.byteStream() ?: throw Exception("下载字体失败，响应体为空")
            input.use {
                // Opening the stream truncates any existing file, so a broken earlier copy is
                // overwritten, not appended to.
                FileOutputStream(fontFile).use { output ->
                    input.copyTo(output)
                }
            }
        }
    }


    /**
     * 加载Typeface
     * 优先从本地文件（filesDir）加载，如果不存在或加载失败则从服务端下载
     * 线程安全，使用内存缓存
     */
    fun loadTypeface(context: Context): Typeface? {
        // Fast path without the lock once a font is cached.
        cachedTypeface?.let { return it }
        synchronized(lock) {
            // Checked again after taking the lock, because another thread may have filled the
            // cache while this one waited.
            cachedTypeface?.let { return it }
            var fontFile = getFontFile(context)
            var newTypeface: Typeface? = null
            // 优先从本地文件加载字体（快速加载）
            if (fontFile.exists()) {
                try {
                    // createFromFile throws for an unreadable or invalid font, and the catch lets
                    // control fall through to the download below.
                    newTypeface = Typeface.createFromFile(fontFile)
                    Logger.info(this, "FontManager", "从本地文件加载字体成功: ${fontFile.absolutePath}")
                } catch (e: Exception) {
                    Logger.error(this, "FontManager", "从本地文件加载字体失败", e)
                }
            }
            // 如果本地文件不存在或加载失败，尝试从服务端下载
            if (newTypeface == null) {
                val fontUrl = ApiService.OTT_HTTP_URL + ImageConfig.fontPath()
                val fontUrlTemp = ImageConfig.fontPath()
                Logger.info(this, "FontManager", "从服务端下载字体: $fontUrl")
                // With an empty or null font path nothing is downloaded and null is returned.
                if (!fontUrlTemp.isNullOrEmpty()) {
                    try {
                        downloadToFile(fontFile, fontUrl)
                        if (fontFile.exists()) {
                            newTypeface = Typeface.createFromFile(fontFile)
                            Logger.info(this, "FontManager", "从服务端下载并加载字体成功")
                        }
                    } catch (e: Exception) {
                        Logger.error(this, "FontManager", "从服务端下载字体失败", e)
                        // 下载失败，删除可能存在的不完整文件
                        fontFile.delete()
                    }
                }
            }
            // Null is stored when both sources fail, and since the fast path only returns non-null
            // values, the next call tries again.
            cachedTypeface = newTypeface
            return newTypeface
        }
    }

    /**
     * 预加载字体（在后台线程执行，不阻塞主线程）
     * 本地文件存在时直接加载；否则从服务端下载到本地文件，并加载到内存缓存
     */
    fun preload(context: Context) {
        // Unlocked check; a race here is harmless because the coroutine re-checks inside the lock.
        if (cachedTypeface != null) {
            // 如果内存缓存已存在，直接返回
            return
        }
        val fontFile = getFontFile(context)
        if (fontFile.exists()) {
            // The file is already on disk, so only loading is needed; the result is discarded, and
            // the call just fills the cache.
            CoroutineScope(Dispatchers.IO).launch{ loadTypeface(context) }
            return
        }

        // 本地文件不存在，从服务端下载
        val fontUrl = ApiService.OTT_HTTP_URL + ImageConfig.fontPath()
        val fontUrlTemp = ImageConfig.fontPath()
        Logger.info(this, "FontManager", "从服务端下载字体: $fontUrl")
        if (!fontUrlTemp.isNullOrEmpty()) {
            // 在后台线程下载到本地文件（使用协程避免阻塞）
            CoroutineScope(Dispatchers.IO).launch {
                // Uses the same lock as loadTypeface, so a blocking load and this preload never
                // write the file at the same time.
                synchronized(lock) {
                    if (cachedTypeface != null) return@launch
                    try {
                        downloadToFile(fontFile, fontUrl)
                        if (fontFile.exists()) {
                            // 加载到内存缓存（预加载成功后加载一次，提升后续调用性能）
                            try {
                                // A failure here leaves the file in place and the cache null, so a
                                // later loadTypeface tries the file again.
                                cachedTypeface = Typeface.createFromFile(fontFile)
                                Logger.info(this, "FontManager", "预加载字体成功")
                            } catch (e: Exception) {
                                Logger.error(this, "FontManager", "预加载字体创建失败", e)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.error(this, "FontManager", "预加载字体下载失败", e)
                        // 删除可能存在的不完整文件
                        fontFile.delete()
                    }
                }
            }
        }
    }
}
