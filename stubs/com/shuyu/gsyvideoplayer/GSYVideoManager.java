// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, not served by Maven Central): the play
// device. No decoder: it keeps a position that runs with the main looper's clock over a duration read from the
// URL's `duration=<ms>` query parameter, else from a file name of `<seconds>.<ext>` (DEFAULT_DURATION otherwise) and reports prepared / completed / error.
package com.shuyu.gsyvideoplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.List;

public class GSYVideoManager implements GSYVideoViewBridge {
    public static final long DEFAULT_DURATION = 30 * 60 * 1000L;
    private static GSYVideoManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = () -> { pause(); this.position = this.duration; if (this.listener != null) this.listener.onAutoCompletion(); };
    private GSYMediaPlayerListener listener;
    private List<VideoOptionModel> optionModelList;
    private String url;
    private boolean prepared, playing;
    private long duration, position, startedAt;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    public static void onPause() { instance().pause(); }

    public static void onResume() { instance().start(); }

    /** Releases the media and returns the current player to its normal state. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener l = instance().listener;
        instance().releaseMediaPlayer();
        if (l != null) l.onCompletion();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) { this.listener = listener; }

    public GSYMediaPlayerListener listener() { return listener; }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) { this.optionModelList = optionModelList; }

    /** Opens the URL; prepared (or an error for a URL no player could open) is reported on the main looper. */
    public void prepare(String url) {
        releaseMediaPlayer();
        this.url = url;
        Uri uri = url == null ? null : Uri.parse(url.trim());
        String scheme = uri == null ? null : uri.getScheme();
        boolean playable = scheme != null && scheme.matches("(?i)https?|rtsp|rtmp|file|content");
        String d = playable ? uri.getQueryParameter("duration") : null, f = playable ? uri.getLastPathSegment() : null;
        duration = d != null && d.matches("\\d+") ? Long.parseLong(d)
                : f != null && f.matches("\\d+\\.\\w+") ? Long.parseLong(f.substring(0, f.indexOf('.'))) * 1000 : DEFAULT_DURATION;
        handler.post(() -> {
            if (!url.equals(this.url) || listener == null) return;
            if (playable) { prepared = true; listener.onPrepared(); }
            else listener.onError(1, -1010); // MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED
        });
    }

    public void start() {
        if (!prepared || playing || position >= duration) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long ms) {
        if (!prepared) return;
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(ms, duration));
        if (wasPlaying) start();
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() { return prepared ? duration : 0; }

    public boolean isPlaying() { return playing; }

    public String getUrl() { return url; }

    public void releaseMediaPlayer() {
        handler.removeCallbacksAndMessages(null);
        prepared = playing = false;
        position = duration = 0;
        url = null;
    }
}
