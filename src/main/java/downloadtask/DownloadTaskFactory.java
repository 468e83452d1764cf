/*
 * Builds a DownloadRequest and DownloadTask from the arguments, logs the target name and path, and
 * passes the task to the config's dispatcher.
 */
package downloadtask;

import kotlinx.coroutines.CoroutineScope;

import jobs.DownloadConfig;
import jobs.DownloadRequest;
import jobs.DownloadTask;

public abstract class DownloadTaskFactory {

    public static final DownloadTask createTask(
            CoroutineScope scope,
            String url,
            String saveName,
            String savePath,
            DownloadConfig downloadConfig
    ) {
        DownloadLogger.log("saveName : " + saveName + " , path : " + savePath);
        DownloadRequest request = new DownloadRequest(url, saveName, savePath);
        DownloadTask task = new DownloadTask(scope, request, downloadConfig);
        // Returns whatever enqueue gives back rather than the local task.
        return downloadConfig.getDispatcher().enqueue(task);
    }

}
