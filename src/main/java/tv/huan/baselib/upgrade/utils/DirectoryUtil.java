/*
 * Creates a directory under a base path when it is missing and returns its absolute path.
 */
package tv.huan.baselib.upgrade.utils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DirectoryUtil {

    public static final DirectoryUtil INSTANCE = new DirectoryUtil();

    /**
     *
     * @param baseDir 基础路径
     * @param subDir 子路径
     * @return 返回完整路径
     */
    public final String ensureDir(String baseDir, String subDir) {
        Intrinsics.checkNotNullParameter(baseDir, "baseDir");
        Intrinsics.checkNotNullParameter(subDir, "subDir");
        // Example: baseDir "/sdcard/app" and subDir "plugins" give "/sdcard/app/plugins"; mkdirs
        // also creates any missing parents.
        File dir = new File(baseDir, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String absolutePath = dir.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "dir.absolutePath");
        return absolutePath;
    }

    private DirectoryUtil() {
    }
}
