/*
 * Abstract overlay that BasePlayer drives with one call per player state. It sends play requests
 * back through playClickListener, which BasePlayer sets to itself in its constructor.
 */
package com.tiktok.STREAM.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The views over a player. BasePlayer calls each method at its state and listens for play clicks.
 */
public abstract class BaseController extends FrameLayout {

    public interface PlayClickListener {
        void onPlayClick();
    }

    /**
     * Null until the player sets it, so PlayerController checks it before each call.
     */
    public PlayClickListener playClickListener;

    public BaseController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * BasePlayer calls this once from its constructor, before any address is set.
     */
    public abstract void onIdle();

    public abstract void showStart();

    public abstract void showLoadingOnly();

    public abstract void showLoading();

    public abstract void hideWhenLoading();

    public abstract void showError(int errorCode, String errorMsg);

    public abstract void hideOverlay();

    public abstract void onPlaying();

    public abstract void showMobileLayout();

    public abstract void release();

    /**
     * Positions in milliseconds; bufferedPosition in thousandths of the whole.
     */
    public abstract void updateProgress(long position, long duration, int bufferedPosition);

    /**
     * BasePlayer calls this when playback completes, after stopping its progress loop.
     */
    public abstract void resetProgress();
}
