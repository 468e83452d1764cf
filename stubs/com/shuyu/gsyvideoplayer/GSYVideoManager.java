// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, not served by Maven Central): the play
// device. No decoder: prepare() opens the URL off the main thread (an HTTP status >= 400 or an I/O failure is a play
// error), learns the duration (X-Duration-Ms header, the sum of an m3u8's #EXTINF, a `duration=<ms>` query
// parameter, else DEFAULT_DURATION), and from start() keeps a position that runs with the main looper's clock,
// reporting prepared / completed / error to its listener on the main looper.
package com.shuyu.gsyvideoplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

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
        new Thread(() -> {
            long d = -1;
            try {
                d = open(url);
            } catch (IOException | RuntimeException e) {
                Debuger.printfLog("open " + url + ": " + e);
            }
            long found = d;
            handler.post(() -> {
                if (!java.util.Objects.equals(url, this.url) || listener == null) return;
                if (found < 0) {
                    listener.onError(1, -1004); // MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO
                    return;
                }
                duration = found;
                prepared = true;
                listener.onPrepared();
            });
        }, "GSYVideoManager-prepare").start();
    }

    /** The stream's duration in ms, -1 when it can't be played. */
    private static long open(String url) throws IOException {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        String q = uri.getQueryParameter("duration");
        long fromQuery = q != null && q.matches("\\d+") ? Long.parseLong(q) : DEFAULT_DURATION;
        if (scheme.equals("file") || scheme.equals("content") || scheme.equals("rtsp") || scheme.equals("rtmp")) return fromQuery;
        if (!scheme.equals("http") && !scheme.equals("https")) return -1;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try {
            if (c.getResponseCode() >= 400) return -1;
            String header = c.getHeaderField("X-Duration-Ms");
            if (header != null && header.matches("\\d+")) return Long.parseLong(header);
            if (uri.getPath() != null && uri.getPath().endsWith(".m3u8")) {
                double seconds = 0;
                for (String line : new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                }
                if (seconds > 0) return (long) (seconds * 1000);
            }
            return fromQuery;
        } finally {
            c.disconnect();
        }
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
