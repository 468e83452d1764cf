/*
 * Adapts a touch-driven video player for remote-control use: key presses become simulated
 * horizontal drags from the screen centre, so the base class's own gesture code does the seeking
 * and shows the seek overlay. onKeyDown opens a seek session with beginSeekTouch and posts step
 * message 0 or 1 to messageHandler. Each step moves the shared touchX and calls
 * updateSeekProgress. Message 2, due 2000 ms after the last key, ends the session and resets the
 * step size. Seek state, the screen centre and the completion flag are static, so all instances
 * share them. Info callbacks drive a buffering label refreshed once per second, and init sets
 * stream options on the shared GSYVideoManager.
 */
package com.bratavio.plugin.playerplugin.player;

import app.log.Logger;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.bratavio.plugin.playerplugin.R;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class TvVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Half of the default display's size in pixels, set by each constructor through
     * initScreenCenter; the simulated touch starts here and seek offsets are measured from
     * screenCenterX.
     */
    private static int screenCenterX;
    private static int screenCenterY;
    /**
     * Simulated finger position: touchX moves by one step per seek message and returns to
     * screenCenterX when message 2 ends the session.
     */
    private static int touchX;
    private static int touchY;
    /**
     * True while no seek session is open; beginSeekTouch sends the touch-down only when it is true
     * and then clears it, and message 2 sets it back.
     */
    private static boolean firstTouch = true;
    /**
     * Set when playback reaches its end and cleared when the play key restarts it. While true,
     * beginSeekTouch skips tracking, and updateSeekProgress skips the move and closes the session.
     */
    public static boolean playComplete;
    /**
     * Counts down the large steps of one seek session: 2 gives a step of screenCenterX/13, 1 gives
     * screenCenterX/20, and 0 or below gives screenCenterX/200 for each further press.
     */
    private static int seekSteps = 2;
    private TextView netSpeedView;
    private TextView playButton;
    private LinearLayout tipLayout;
    private TextView menuItemOne;
    private TextView menuItemTwo;
    private TextView menuItemThree;
    /**
     * True between a buffering-start and a buffering-end info event; netSpeedRunnable reschedules
     * itself only while it holds.
     */
    private boolean buffering;

    /**
     * Mirrors whether tipLayout is shown; it changes only when tipLayout exists.
     */
    private boolean tipVisible;

    // Messages: 0 = seek back one step, 1 = seek forward one step, 2 = finish seeking
    private Handler messageHandler;

    /**
     * Refreshes the label with the current net speed and re-posts itself every 1000 ms, stopping
     * once buffering is false or the label is missing.
     */
    private final Runnable netSpeedRunnable;

    public TvVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        buffering = false;
        tipVisible = false;
        // Each step message moves touchX by a shrinking amount and then replays it as a drag. For
        // a 1920-pixel-wide display, screenCenterX is 960, so three forward presses move touchX by
        // 73, then 48, then 4 pixels (integer division). Each later press adds another 4 until
        // message 2 resets seekSteps to 2.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            return;
                        }
                        // Ends the session: touchX returns to the centre so the next session
                        // starts with no offset. Then tracking stops, the bottom bar hides, and
                        // the simulated finger is lifted before the progress timer restarts.
                        TvVideoPlayer.firstTouch = true;
                        TvVideoPlayer.touchX = TvVideoPlayer.screenCenterX;
                        TvVideoPlayer.firstTouch = true;
                        TvVideoPlayer.seekSteps = 2;
                        TvVideoPlayer.this.onStopTrackingTouch(TvVideoPlayer.this.mProgressBar);
                        TvVideoPlayer.this.mBottomContainer.setVisibility(View.GONE);
                        TvVideoPlayer.this.startDismissControlViewTimer();
                        TvVideoPlayer.this.touchSurfaceUp();
                        TvVideoPlayer.this.startProgressTimer();
                        if (TvVideoPlayer.this.mHideKey && TvVideoPlayer.this.mShowVKey) {
                        }
                        return;
                    }
                    if (TvVideoPlayer.seekSteps <= 0) {
                        TvVideoPlayer.touchX += TvVideoPlayer.screenCenterX / 200;
                    } else if (TvVideoPlayer.seekSteps > 1) {
                        TvVideoPlayer.touchX += TvVideoPlayer.screenCenterX / 13;
                        TvVideoPlayer.seekSteps--;
                    } else {
                        TvVideoPlayer.touchX += TvVideoPlayer.screenCenterX / 20;
                        TvVideoPlayer.seekSteps--;
                    }
                } else if (TvVideoPlayer.seekSteps <= 0) {
                    TvVideoPlayer.touchX -= TvVideoPlayer.screenCenterX / 200;
                } else if (TvVideoPlayer.seekSteps > 1) {
                    TvVideoPlayer.touchX -= TvVideoPlayer.screenCenterX / 13;
                    TvVideoPlayer.seekSteps--;
                } else {
                    TvVideoPlayer.touchX -= TvVideoPlayer.screenCenterX / 20;
                    TvVideoPlayer.seekSteps--;
                }
                // Reached for both step directions; message 2 returns before this point.
                TvVideoPlayer.this.updateSeekProgress();
            }
        };
        netSpeedRunnable = new Runnable() {
            @Override
            public void run() {
                if (TvVideoPlayer.this.buffering && TvVideoPlayer.this.netSpeedView != null) {
                    TvVideoPlayer.this.netSpeedView.setText(String.format("缓冲中 %s", new Object[]{TvVideoPlayer.this.getNetSpeedText()}));
                    if (TvVideoPlayer.this.buffering) {
                        // Re-posting on the label ties the refresh loop to that view, so
                        // hideBuffering can cancel it with removeCallbacks on the same view.
                        TvVideoPlayer.this.netSpeedView.postDelayed(this, 1000L);
                    }
                }
            }
        };
        // Recomputes the shared screen centre, which also resets touchX and touchY for all
        // instances.
        initScreenCenter(context);
    }

    /**
     * Lets outside code set or clear the shared completion flag that gates key seeking.
     */
    public static void setPlayComplete(boolean playComplete) {
        TvVideoPlayer.playComplete = playComplete;
    }

    /**
     * Clears the flag first, so a refresh already queued stops at its buffering check, then
     * cancels pending refreshes and hides the label.
     */
    private void hideBuffering() {
        this.buffering = false;
        if (this.netSpeedView != null) {
            this.netSpeedView.removeCallbacks(this.netSpeedRunnable);
            this.netSpeedView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a fixed label at once and starts the refresh loop 500 ms later. Removing callbacks
     * first keeps a repeated buffering-start event from running two loops.
     */
    private void showBuffering() {
        this.buffering = true;
        Debuger.printfLog("Net speed: " + getNetSpeedText());
        if (this.netSpeedView != null) {
            this.netSpeedView.setText("缓冲中...");
            this.netSpeedView.setVisibility(View.VISIBLE);
            this.netSpeedView.removeCallbacks(this.netSpeedRunnable);
            this.netSpeedView.postDelayed(this.netSpeedRunnable, 500L);
        }
    }

    /**
     * When the fullscreen screen is locked, a key press toggles the control UI and restarts its
     * hide timer, as a tap does in onTouch.
     */
    private void toggleUiIfLocked() {
        if (this.mIfCurrentIsFullscreen && this.mLockCurScreen && this.mNeedLockFull) {
            onClickUiToggle(null);
            startDismissControlViewTimer();
        }
    }

    private void showTip() {
        if (this.tipLayout != null) {
            this.tipLayout.setVisibility(View.VISIBLE);
            this.tipVisible = true;
        }
    }

    private void hideTip() {
        if (this.tipLayout != null) {
            this.tipLayout.setVisibility(View.GONE);
            this.tipVisible = false;
        }
    }

    private void toggleTip() {
        if (this.tipVisible) {
            hideTip();
        } else {
            showTip();
        }
    }

    /**
     * Opens a seek session on its first key press by sending a touch-down at the screen centre.
     * The base class then holds that point as the drag origin, and later offsets of touchX become
     * drag distances. Tracking on the progress bar starts only while the seek position is before
     * the end and playback has not completed; later presses in the same session skip all of this.
     */
    private void beginSeekTouch() {
        if (firstTouch) {
            touchSurfaceDown(screenCenterX, screenCenterY);
            firstTouch = false;
            if (this.mSeekTimePosition < getDuration() && !playComplete) {
                onStartTrackingTouch(this.mProgressBar);
            }
        }
    }

    /**
     * Feeds the current offset to the base class's gesture code. This first call lets it pick a
     * gesture mode from the horizontal distance, as a real drag would; once a mode is set, the
     * call is skipped.
     */
    private void updateSeekProgress() {
        if (((this.mIfCurrentIsFullscreen && this.mIsTouchWigetFull) || (this.mIsTouchWiget && !this.mIfCurrentIsFullscreen)) && !this.mChangePosition && !this.mChangeVolume && !this.mBrightness) {
            touchSurfaceMoveFullLogic(Math.abs(touchX - screenCenterX), 0.0f);
        }
        // While the position is before the end, the move updates the seek position and the bar
        // shows it as a percentage: 30000 ms of 120000 ms gives 25. With a duration of 0, a
        // non-negative position fails this check, so the division is not reached.
        if (this.mSeekTimePosition < getDuration() && !playComplete) {
            touchSurfaceMove(touchX - screenCenterX, 0.0f, screenCenterY);
            this.mBottomContainer.setVisibility(View.VISIBLE);
            onProgressChanged(this.mProgressBar, (int) ((this.mSeekTimePosition * 100) / getDuration()), true);
            return;
        }
        // At or past the end, or after completion, the session is scheduled to close in 2000 ms
        // and the bottom bar is hidden.
        this.messageHandler.sendEmptyMessageDelayed(2, 2000L);
        this.mBottomContainer.setVisibility(View.GONE);
    }

    /**
     * Integer halves: a 1920x1080 display gives a centre of 960, 540.
     */
    private static void initScreenCenter(Context ctx) {
        Point screenSize = getScreenSize(ctx);
        screenCenterX = screenSize.x / 2;
        screenCenterY = screenSize.y / 2;
        touchX = screenCenterX;
        touchY = screenCenterY;
    }

    public static Point getScreenSize(Context ctx) {
        // The centre comes from the whole display, not from this view's bounds.
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    private void toggleTipOnClick(View v) {
        toggleTip();
    }

    /**
     * Focus arriving on the play button opens the tip; losing focus leaves the tip as it is.
     */
    private void onTipFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !this.tipVisible) {
            showTip();
        }
    }

    /**
     * Same setup as the two-argument constructor: an identical handler and refresh runnable, then
     * the shared screen centre.
     */
    public TvVideoPlayer(Context context) {
        super(context);
        buffering = false;
        tipVisible = false;
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            return;
                        }
                        TvVideoPlayer.firstTouch = true;
                        TvVideoPlayer.touchX = TvVideoPlayer.screenCenterX;
                        TvVideoPlayer.firstTouch = true;
                        TvVideoPlayer.seekSteps = 2;
                        TvVideoPlayer.this.onStopTrackingTouch(TvVideoPlayer.this.mProgressBar);
                        TvVideoPlayer.this.mBottomContainer.setVisibility(View.GONE);
                        TvVideoPlayer.this.startDismissControlViewTimer();
                        TvVideoPlayer.this.touchSurfaceUp();
                        TvVideoPlayer.this.startProgressTimer();
                        if (TvVideoPlayer.this.mHideKey && TvVideoPlayer.this.mShowVKey) {
                        }
                        return;
                    }
                    if (TvVideoPlayer.seekSteps <= 0) {
                        TvVideoPlayer.touchX += TvVideoPlayer.screenCenterX / 200;
                    } else if (TvVideoPlayer.seekSteps > 1) {
                        TvVideoPlayer.touchX += TvVideoPlayer.screenCenterX / 13;
                        TvVideoPlayer.seekSteps--;
                    } else {
                        TvVideoPlayer.touchX += TvVideoPlayer.screenCenterX / 20;
                        TvVideoPlayer.seekSteps--;
                    }
                } else if (TvVideoPlayer.seekSteps <= 0) {
                    TvVideoPlayer.touchX -= TvVideoPlayer.screenCenterX / 200;
                } else if (TvVideoPlayer.seekSteps > 1) {
                    TvVideoPlayer.touchX -= TvVideoPlayer.screenCenterX / 13;
                    TvVideoPlayer.seekSteps--;
                } else {
                    TvVideoPlayer.touchX -= TvVideoPlayer.screenCenterX / 20;
                    TvVideoPlayer.seekSteps--;
                }
                TvVideoPlayer.this.updateSeekProgress();
            }
        };
        netSpeedRunnable = new Runnable() {
            @Override
            public void run() {
                if (TvVideoPlayer.this.buffering && TvVideoPlayer.this.netSpeedView != null) {
                    TvVideoPlayer.this.netSpeedView.setText(String.format("缓冲中 %s", new Object[]{TvVideoPlayer.this.getNetSpeedText()}));
                    if (TvVideoPlayer.this.buffering) {
                        TvVideoPlayer.this.netSpeedView.postDelayed(this, 1000L);
                    }
                }
            }
        };
        initScreenCenter(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Views are looked up after super.init and may be absent; the null checks in the other
        // methods allow for that.
        this.netSpeedView = (TextView) findViewById(R.id.netSpeed);
        // Registers this view as listener of the manager returned by getGSYVideoManager, so
        // onPrepared, onInfo and the other callbacks below reach it.
        getGSYVideoManager().setListener(this);
        // Options for the underlying player: the first nine entries use category 1 and the last
        // uses category 4. Among other settings, they ask for RTSP over TCP, video streams only,
        // and small probe and analysis limits.
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        videoOptionModelList.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        videoOptionModelList.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        videoOptionModelList.add(new VideoOptionModel(1, "allowed_media_types", "video"));
        videoOptionModelList.add(new VideoOptionModel(1, "timeout", 20000));
        videoOptionModelList.add(new VideoOptionModel(1, "buffer_size", 1316));
        videoOptionModelList.add(new VideoOptionModel(1, "infbuf", 1));
        videoOptionModelList.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        videoOptionModelList.add(new VideoOptionModel(1, "probesize", 1024*10));
        videoOptionModelList.add(new VideoOptionModel(1, "flush_packets", 1));
        videoOptionModelList.add(new VideoOptionModel(4, "packet-buffering", 0));
        // The list is set on the GSYVideoManager singleton, so it replaces any list set there
        // before.
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);
        this.playButton = findViewById(R.id.playButton);
        this.tipLayout = findViewById(R.id.tipLayout);
        this.menuItemOne = findViewById(R.id.menuItemOne);
        this.menuItemTwo = findViewById(R.id.menuItemTwo);
        this.menuItemThree = findViewById(R.id.menuItemThree);
        // A click toggles the tip, while gaining focus only opens it.
        if (this.playButton != null) {
            this.playButton.setOnClickListener(view -> {
                TvVideoPlayer.this.toggleTipOnClick(view);
            });
            this.playButton.setOnFocusChangeListener((view, hasFocus) -> {
                TvVideoPlayer.this.onTipFocusChange(view, hasFocus);
            });
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        Logger.log(this, null, "onPrepared");
    }

    @Override
    public void onAutoCompletion() {
        // Set before the base handling, so key seeking is already blocked by the time the base
        // class reacts to the end.
        playComplete = true;
        super.onAutoCompletion();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.log(this, null, "onInfo: what=" + what + ", extra=" + extra);
        // Info code 701 starts the buffering label and 702 stops it; other codes are only logged.
        if (what == 701) {
            showBuffering();
        } else if (what == 702) {
            hideBuffering();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Logger.log(this, null, "onError: what=" + what + ", extra=" + extra);
    }

    @Override
    protected void dismissProgressDialog() {
        // Dismisses and drops the overlay, so showProgressDialog builds a new one next time, then
        // requests focus so key events can come back to this view. Exceptions from dismissing are
        // caught and printed rather than passed on.
        try {
            if (this.mProgressDialog != null) {
                this.mProgressDialog.dismiss();
                this.mProgressDialog = null;
                Logger.log(this, null, "dismissProgressDialog===========");
                this.requestFocus();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // The overlay is built once and reused. Each view inside it is picked up only if the
        // layout has the expected type at that id, so a layout may leave any of them out.
        if (this.mProgressDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(getProgressDialogLayoutId(), null);
            if (localView.findViewById(getProgressDialogProgressId()) instanceof ProgressBar) {
                this.mDialogProgressBar = (ProgressBar) localView.findViewById(getProgressDialogProgressId());
                if (this.mDialogProgressBarDrawable != null) {
                    this.mDialogProgressBar.setProgressDrawable(this.mDialogProgressBarDrawable);
                }
            }
            if (localView.findViewById(getProgressDialogCurrentDurationTextId()) instanceof TextView) {
                this.mDialogSeekTime = (TextView) localView.findViewById(getProgressDialogCurrentDurationTextId());
            }
            if (localView.findViewById(getProgressDialogAllDurationTextId()) instanceof TextView) {
                this.mDialogTotalTime = (TextView) localView.findViewById(getProgressDialogAllDurationTextId());
            }
            if (localView.findViewById(getProgressDialogImageId()) instanceof ImageView) {
                this.mDialogIcon = (ImageView) localView.findViewById(getProgressDialogImageId());
            }
            this.mProgressDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            this.mProgressDialog.setContentView(localView);
            // The overlay never takes key focus or touches, so D-pad keys keep reaching the player
            // while it is shown.
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The dialog covers exactly the player's size and on-screen position.
            this.mProgressDialog.getWindow().setLayout(getWidth(), getHeight());
            // -11 leaves the layout's own text colour in place; any other value is applied.
            if (this.mDialogProgressNormalColor != -11 && this.mDialogTotalTime != null) {
                this.mDialogTotalTime.setTextColor(this.mDialogProgressNormalColor);
            }
            if (this.mDialogProgressHighLightColor != -11 && this.mDialogSeekTime != null) {
                this.mDialogSeekTime.setTextColor(this.mDialogProgressHighLightColor);
            }
            // Gravity TOP|LEFT makes x and y offsets from the screen's top-left, so the overlay's
            // origin lands on this view's on-screen origin.
            WindowManager.LayoutParams localLayoutParams = this.mProgressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] arrayOfInt = new int[2];
            getLocationOnScreen(arrayOfInt);
            localLayoutParams.x = arrayOfInt[0];
            localLayoutParams.y = arrayOfInt[1];
            this.mProgressDialog.getWindow().setAttributes(localLayoutParams);
        }
        // After the first call, only the texts, progress and icon change.
        if (!this.mProgressDialog.isShowing()) {
            this.mProgressDialog.show();
        }
        if (this.mDialogSeekTime != null) {
            this.mDialogSeekTime.setText(seekTime);
        }
        if (this.mDialogTotalTime != null) {
            this.mDialogTotalTime.setText(" / " + totalTime);
        }
        // Percent of the total: 45000 of 90000 ms gives 50. Skipped when the total is 0 or less.
        if (totalTimeDuration > 0L && this.mDialogProgressBar != null) {
            this.mDialogProgressBar.setProgress((int) (seekTimePosition * 100L / totalTimeDuration));
        }
        // A positive delta shows the forward icon; zero or negative shows the backward one.
        if (deltaX > 0.0f) {
            if (this.mDialogIcon == null) {
                return;
            }
            this.mDialogIcon.setBackgroundResource(R.drawable.video_forward_icon);
        } else {
            if (this.mDialogIcon == null) {
                return;
            }
            this.mDialogIcon.setBackgroundResource(R.drawable.video_backward_icon);
        }
    }

    @Override
    protected void updateStartImage() {
        // In fullscreen, only an ImageView start button is updated: the pause icon while state is
        // 2, the play icon otherwise. Other button types are left unchanged there.
        if (this.mIfCurrentIsFullscreen) {
            if (this.mStartButton instanceof ImageView) {
                ((ImageView) this.mStartButton).setImageResource(this.mCurrentState == 2 ? R.drawable.video_pause_icon : R.drawable.video_play_icon);
                return;
            }
            return;
        }
        super.updateStartImage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tv_video_player;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are handled here only in fullscreen. Otherwise, and after each break below, the
        // base class also gets the event.
        if (isIfCurrentIsFullscreen()) {
            // Key 4 with the tip open closes it and moves focus back to the play button, consuming
            // the event.
            if ((keyCode == 4) && this.tipVisible) {
                hideTip();
                if (this.playButton != null) {
                    this.playButton.requestFocus();
                }
                return true;
            }
            switch (keyCode) {
                case 4:
                case 111:
                    if (this.tipVisible) {
                        hideTip();
                        if (this.playButton != null) {
                            this.playButton.requestFocus();
                        }
                        return true;
                    }
                    break;
                // Key 21 seeks back one step and 22 forward one step. Each press opens the session
                // if needed and queues the step. It also sends an end message 2000 ms ahead, which
                // scheduleHideControls then removes, along with any earlier ones, and posts again.
                case 21:
                    toggleUiIfLocked();
                    beginSeekTouch();
                    this.messageHandler.sendEmptyMessage(0);
                    this.messageHandler.sendEmptyMessageDelayed(2, 2000L);
                    scheduleHideControls();
                    break;
                case 22:
                    toggleUiIfLocked();
                    beginSeekTouch();
                    this.messageHandler.sendEmptyMessage(1);
                    this.messageHandler.sendEmptyMessageDelayed(2, 2000L);
                    scheduleHideControls();
                    break;
                // Keys 23, 66 and 85: when the tip is open and focus is on one of the three menu
                // items, that item is clicked. Otherwise playback toggles by state.
                case 23:
                case 66:
                case 85:
                    if (this.tipVisible) {
                        View focused = findFocus();
                        if (focused == this.menuItemOne || focused == this.menuItemTwo || focused == this.menuItemThree) {
                            focused.performClick();
                            return true;
                        }
                    }
                    // State 2 pauses and 5 resumes. State 6 starts again from zero and clears the
                    // completion flag and seek position, so key seeking works again. Other states
                    // do nothing.
                    switch (getCurrentState()) {
                        case 2:
                            onVideoPause();
                            GSYVideoManager.onPause();
                            break;
                        case 5:
                            onVideoResume();
                            GSYVideoManager.onResume();
                            break;
                        case 6:
                            startPlayLogic();
                            playComplete = false;
                            this.mSeekTimePosition = 0;
                            this.mProgressBar.setProgress(0);
                            break;
                    }
                    break;
                // Keys 82 and 165 are consumed in fullscreen and do not reach the base class.
                case 82:
                    return true;
                case 165:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops all pending end messages and posts a new one 2000 ms ahead, so each press pushes the
     * end of the session back.
     */
    public void scheduleHideControls() {
        this.messageHandler.removeMessages(2);
        this.messageHandler.sendEmptyMessageDelayed(2, 2000L);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // A locked fullscreen screen consumes the touch and only toggles the control UI.
        if (this.mIfCurrentIsFullscreen && this.mLockCurScreen && this.mNeedLockFull) {
            onClickUiToggle(event);
            startDismissControlViewTimer();
            return true;
        } else if (id == R.id.fullscreen) {
            return false;
        } else {
            if (id == R.id.surface_container) {
                switch (event.getAction()) {
                    // Action 0 records the down point, and action 1 lifts and restarts the dismiss
                    // and progress timers. Action 2 passes the drag distance from the down point
                    // to the base gesture code.
                    case 0:
                        touchSurfaceDown(x, y);
                        break;
                    case 1:
                        startDismissControlViewTimer();
                        touchSurfaceUp();
                        startProgressTimer();
                        // With both mHideKey and mShowVKey set, the lift returns before the
                        // gesture detector sees it.
                        if (this.mHideKey && this.mShowVKey) {
                            return true;
                        }
                        break;
                    case 2:
                        float deltaX = x - this.mDownX;
                        float deltaY = y - this.mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // Same mode selection as updateSeekProgress, but here both distances come
                        // from the real touch.
                        if (((this.mIfCurrentIsFullscreen && this.mIsTouchWigetFull) || (this.mIsTouchWiget && !this.mIfCurrentIsFullscreen)) && !this.mChangePosition && !this.mChangeVolume && !this.mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                        touchSurfaceMove(deltaX, deltaY, y);
                        break;
                }
                // Each surface event reaches the gesture detector unless the lift returned above.
                this.gestureDetector.onTouchEvent(event);
            } else if (id == R.id.progress) {
                // While the bar is pressed or dragged, the dismiss or progress timer is stopped
                // and every ancestor is told not to intercept, so a scrolling parent cannot take
                // over the drag. The lift undoes both and resets mBrightnessData to -1.
                switch (event.getAction()) {
                    case 0:
                        cancelDismissControlViewTimer();
                        break;
                    case 1:
                        startDismissControlViewTimer();
                        startProgressTimer();
                        ViewParent parent = getParent();
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                            parent = parent.getParent();
                        }
                        this.mBrightnessData = -1.0f;
                        return false;
                    case 2:
                        break;
                    // Other actions return without touching timers or parents.
                    default:
                        return false;
                }
                cancelProgressTimer();
                for (ViewParent parent2 = getParent(); parent2 != null; parent2 = parent2.getParent()) {
                    parent2.requestDisallowInterceptTouchEvent(true);
                }
            }
            // Apart from the lift case above, surface and bar touches end here with false.
            return false;
        }
    }
}
