/*
 * Maps each player state to the visibility of the loading bar, the start view and the mobile
 * layout through setVisibilities, and draws playback and buffer on one progress bar. Clicks on the
 * start view or the reset-play button ask the player to play. Some pairs of states produce the
 * same views, such as showLoading and showLoadingOnly, or onPlaying and hideOverlay.
 */
package com.tiktok.STREAM.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.eastern.harry.authenticity.R;
import com.tiktok.STREAM.base.BaseController;

/**
 * 播放器控制条
 */

public class PlayerController extends BaseController {

    /**
     * Null after release(); every write to it goes through a null check.
     */
    public ProgressBar loadingBar;
    /**
     * Primary progress shows playback and secondary progress shows buffer, both in thousandths.
     */
    public ProgressBar bottomProgress;
    /**
     * Driven by the second argument of setVisibilities, and nulled by release().
     */
    public View startView;
    /**
     * Never nulled here, so showMobileLayout still works after release().
     */
    public View mobileLayout;

    /**
     * All constructors chain into the three-argument one, which inflates the layout and wires the
     * clicks.
     */
    public PlayerController(@NonNull Context context) {
        this(context, null);
    }

    public PlayerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this view first, so the lookups below search the controller's own layout.
        View.inflate(context, R.layout.apple_layout_controller_layout, this);
        loadingBar = findViewById(R.id.video_loading);
        bottomProgress = findViewById(R.id.bottom_progress);
        // A max of 1000 means progress is set in thousandths of the bar, so 500 fills half of it.
        bottomProgress.setMax(1000);
        bottomProgress.setProgress(0);
        startView=findViewById(R.id.video_start);
        mobileLayout=findViewById(R.id.mobile_layout);
        // The start view and the reset-play button both go to onPlayClick(). A click does nothing
        // while playClickListener is null.
        View.OnClickListener onClickListener=new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other view id is ignored.
                int viewId = view.getId();
                if (viewId==R.id.video_start){
                    if (playClickListener!=null){
                        playClickListener.onPlayClick();
                    }
                }else if (viewId==R.id.video_btn_reset_play){
                    if (playClickListener!=null){
                        playClickListener.onPlayClick();
                    }
                }
            }
        };
        startView.setOnClickListener(onClickListener);
        // The reset-play button is not kept in a field, so setVisibilities never changes its
        // visibility.
        findViewById(R.id.video_btn_reset_play).setOnClickListener(onClickListener);
        // Starting state: only the start view is shown, with loading and the mobile layout hidden.
        setVisibilities(INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /**
     * No view change on idle. The previous visibility stays as it was.
     */
    @Override
    public void onIdle() {

    }

    @Override
    public void showStart() {
        // Matches the starting state the constructor sets.
        setVisibilities(INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /**
     * Shows the same views as showLoading().
     */
    @Override
    public void showLoadingOnly() {
        setVisibilities(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    public void showLoading() {
        setVisibilities(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /**
     * Hides everything only while the loading bar is showing. Otherwise the current state is left
     * alone, and after release() nothing changes.
     */
    @Override
    public void hideWhenLoading() {
        if (loadingBar != null && loadingBar.getVisibility() == VISIBLE) {
            setVisibilities(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }

    /**
     * The error code and message are not shown. This method only brings the start view back.
     */
    @Override
    public void showError(int errorCode, String errorMsg) {
        // Only the start view ends up shown, so the next click on it starts a fresh play.
        setVisibilities(INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    public void hideOverlay() {
        setVisibilities(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    public void onPlaying() {
        // Hides all three views so that nothing covers the video while it plays.
        setVisibilities(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /**
     * Shows only the mobile layout and hides loading and the start view.
     */
    @Override
    public void showMobileLayout() {
        setVisibilities(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    /**
     * Shows the start view before dropping the references. After this, setVisibilities can only
     * change the mobile layout and the progress bar.
     */
    @Override
    public void release() {
        setVisibilities(INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        // The visibilities are applied first because the null checks in setVisibilities would skip
        // these views once the references are gone.
        startView=null;
        loadingBar=null;
    }

    /**
     * Argument order is loading bar, start view, overlay, mobile layout. The start view takes the
     * second argument, and the third is read by nothing here. Views that are null are skipped.
     */
    public final void setVisibilities(int loadingVisible, int startVisible, int overlayVisible, int mobileVisible) {
        if (loadingBar != null) {
            loadingBar.setVisibility(loadingVisible);
        }
        if (startView != null) {
            startView.setVisibility(startVisible);
        }
        if (mobileLayout != null) {
            mobileLayout.setVisibility(mobileVisible);
        }
    }

    @Override
    public void updateProgress(long position, long duration, int bufferedPosition) {
        if (bottomProgress != null) {
            // Float division, then scaling: position 30000 of duration 120000 gives 0.25 × 1000 =
            // 250. A zero duration gives NaN, which the cast turns into 0, or infinity, which
            // becomes Integer.MAX_VALUE and which the bar clamps to its max.
            int progress = (int) (((float) position / duration) * 1000);
            // The secondary progress is only set when it changes, so repeated equal updates don't
            // touch the view.
            if (bottomProgress.getSecondaryProgress() != bufferedPosition) {
                bottomProgress.setSecondaryProgress(bufferedPosition);
            }
            // A computed value of zero or less never moves the bar. Use resetProgress() to take it
            // back to 0.
            if (progress > 0 && bottomProgress.getProgress() != progress) {
                bottomProgress.setProgress(progress);
            }
        }
    }

    /**
     * Clears both bars and goes back to the start-only state.
     */
    @Override
    public void resetProgress() {
        if (bottomProgress != null) {
            // Clears the buffer mark as well, so a replay starts from an empty bar.
            bottomProgress.setSecondaryProgress(0);
            bottomProgress.setProgress(0);
        }
        setVisibilities(INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }
}
