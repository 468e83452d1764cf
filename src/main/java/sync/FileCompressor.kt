/*
 * Gzip-compresses one file's bytes into another file.
 */
package sync

import java.io.File
import java.util.zip.GZIPOutputStream

/** Gzips one file into another. */
class FileCompressor {
    fun compress(src: File, dst: File) {
        // Overwrites dst; use closes both streams even if copying throws.
        src.inputStream().use { input -> GZIPOutputStream(dst.outputStream()).use { input.copyTo(it) } }
    }

    companion object {
        val instance by lazy { FileCompressor() }
    }
}
