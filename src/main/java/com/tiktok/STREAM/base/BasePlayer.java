/*
 * Abstract video view. The constructor inflates the subclass's layout, finds the surface and the
 * controller by id, and registers itself as the controller's click listener. setUp stores the
 * address; a play click checks the network, then play() builds a fresh MediaPlayer whose callbacks
 * move the controller through loading, playing, buffering, error and completion. While a player
 * runs, progressTask reposts itself every second on the main thread to push position and buffer.
 * stopPlayer is the one teardown step, used before each new play, on error and on detach.
 */
package com.tiktok.STREAM.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.eastern.harry.authenticity.R;

/**
 * Plays an address with MediaPlayer on the surface of its layout, and drives the controller found
 * there at each state.
 */
public abstract class BasePlayer<T extends BaseController> extends FrameLayout implements BaseController.PlayClickListener {

    /**
     * The layout from getLayoutID must hold video_controller and video_surface; without the
     * controller, the constructor fails on its first use of it.
     */
    public T controller;
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    /**
     * Null until setUp, and play clicks are ignored while it is null.
     */
    public String url;
    /**
     * Set once the user has chosen to play on mobile data.
     */
    public boolean mobileAllowed;
    /**
     * Last percentage from the buffering callback, 0 to 100, reset to 0 whenever a new player is
     * built.
     */
    public int bufferedPercent;
    /**
     * Bound to the main looper, so the progress loop touches the controller on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // bufferedPercent * 10 matches the controller's thousandths, e.g. 45% becomes 450.
                controller.updateProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), bufferedPercent * 10);
            }
            // Reposts even when not playing, so the loop runs until stopPlayer or completion
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public BasePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutID runs inside the base constructor, before subclass fields are set, so it must
        // not rely on them.
        View.inflate(context, getLayoutID(), this);
        surfaceView = findViewById(R.id.video_surface);
        controller = findViewById(R.id.video_controller);
        controller.playClickListener = this;
        controller.onIdle();
    }

    public abstract int getLayoutID();

    public void setUp(String url) {
        this.url = url;
        controller.showStart();
    }

    @Override
    public void onPlayClick() {
        if (url == null) {
            return;
        }
        // On mobile data, the first click only shows the mobile layout and sets the flag, so the
        // second click plays; offline or on other networks, play starts at once.
        if (!mobileAllowed && isOnMobileData()) {
            mobileAllowed = true;
            controller.showMobileLayout();
            return;
        }
        play();
    }

    public boolean isOnMobileData() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public void play() {
        // Releases any previous player and ends its progress loop first, so this view holds at
        // most one player.
        stopPlayer();
        bufferedPercent = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                controller.onPlaying();
                handler.post(progressTask);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    controller.showLoadingOnly();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    controller.hideWhenLoading();
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    controller.hideOverlay();
                }
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercent = percent;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener; extra is passed as text, e.g. 7 becomes "7".
                stopPlayer();
                controller.showError(what, String.valueOf(extra));
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Keeps the player object; the next play click releases it and builds a new one.
                handler.removeCallbacks(progressTask);
                controller.resetProgress();
            }
        });
        // setDataSource and setDisplay can throw, for example on a bad address; any exception
        // releases the player and reports MEDIA_ERROR_UNKNOWN with the exception's message.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepareAsync();
            controller.showLoading();
        } catch (Exception e) {
            stopPlayer();
            controller.showError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e.getMessage());
        }
    }

    /**
     * With no player held, it only removes the progress loop, so calling it twice does nothing
     * more.
     */
    public void stopPlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void release() {
        stopPlayer();
        controller.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
