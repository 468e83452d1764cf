/*
 * Computes the MD5 of a file's contents as lowercase hex text, or returns null when it cannot.
 */
package tv.huan.baselib.upgrade.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Description:Md5校验
 */

public abstract class Md5Util {

    private static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (byte b : bytes) {
                // Masking with 0xFF turns the signed byte into 0 to 255; for example, byte -16
                // becomes 240, written as f0.
                int i = b & 0xFF;
                String hexString = Integer.toHexString(i);
                // Single-digit values get a leading zero, so 5 becomes 05. Each byte then gives
                // exactly two characters, and a 16-byte MD5 gives 32.
                if (hexString.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hexString);
            }
            return stringBuilder.toString();
        } else return null;
    }

    /**
     * Description:获取文件md5
     * @param file 需要校验的文件
     */
    public static String fileMd5(File file) {
        // A missing path or a directory returns null before any reading.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks and feeds only the len bytes actually read into the
            // digest.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        return toHexString(digest.digest());
    }
}
