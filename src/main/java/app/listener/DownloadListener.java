package app.listener;

/** Callbacks of DownloadManager.downloadFile, on the main thread. */
public interface DownloadListener {
    void onPreDown(String fileName);

    void onProgressChange(double percent, String fileName);

    void onCompletion(String fileName, String path);

    void onError(String fileName, int code, String message);
}
