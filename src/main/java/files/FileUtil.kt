package files

import java.io.File

object FileUtil {
    /** Copies [file] into [dir] under its own name, replacing a file there. */
    fun copyToDir(file: File, dir: File): File = file.copyTo(File(dir, file.name), overwrite = true)

    fun delete(file: File): Boolean = file.deleteRecursively()
}
