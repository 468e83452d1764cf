/*
 * Forwards text to a native log buffer that the constructor creates from a tag, size limit, file
 * path and async flag. If the library or native setup fails, the handle stays 0 and write drops
 * its text.
 */
package com.lorvirel.common.log;

import android.util.Log;

import app.log.Logger;

public class LogBuffer {
    // Handle of the native log buffer; 0 when the native side is unavailable.
    private long nativeHandle = 0;

    private String tag;
    private int maxSize;
    private String filePath;
    private boolean async;

    static {
        try {
            // A load failure is only logged, so the class still loads; initNative then throws,
            // which the constructor catches, leaving the handle at 0.
            System.loadLibrary("HuanLog");
        } catch (Throwable e) {
            e.printStackTrace();
            Log.v("LogBuffer", "libHuanLog.so 无法找到");
        }
    }

    public void write(String text) {
        if (nativeHandle != 0) {
            try {
                writeNative(nativeHandle, text);
            } catch (Throwable e) {
                Log.e("LogBuffer", Logger.getStackTraceString(e));
            }
        }
    }

    public LogBuffer(String tag, int maxSize, String filePath, boolean async) {
        this.tag = tag;
        this.maxSize = maxSize;
        this.filePath = filePath;
        this.async = async;
        try {
            this.nativeHandle = initNative(tag, maxSize, filePath, async);
        } catch (Throwable e) {
            Log.e("LogBuffer", Logger.getStackTraceString(e));
        }
    }

    private static native long initNative(String tag, int maxSize, String filePath, boolean async);

    private native void writeNative(long nativeHandle, String text);
}
