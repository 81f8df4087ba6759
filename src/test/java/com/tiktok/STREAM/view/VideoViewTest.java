/*
 * Plays the launcher's video on Robolectric's ShadowMediaPlayer and follows the player
 * controller's views as the main looper's clock moves. Before the activity launches, setUp
 * registers a 10000 ms clip with a 100 ms preparation delay for the video URL, so the player that
 * the view creates can prepare. Each test then schedules an underrun or an error on that clip and
 * steps time with advance.
 */
package com.tiktok.STREAM.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.asiainno.uplive.MainActivity;
import com.eastern.harry.authenticity.R;
import com.tiktok.STREAM.controller.PlayerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 100);
    ActivityController<MainActivity> launcher;
    VideoView videoView;
    PlayerController controller;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication().getString(R.string.video_url)), media);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        videoView = launcher.get().findViewById(R.id.video_view);
        controller = videoView.controller;
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsOnMobileDataAfterTheContinueButtonThroughToCompletion() {
        media.scheduleBufferUnderrunAtOffset(6000, 500);
        // Robolectric's default active network is mobile, so the click shows the mobile-data
        // prompt and creates no player.
        controller.startView.performClick();
        assertEquals(View.VISIBLE, controller.mobileLayout.getVisibility());
        assertEquals(View.INVISIBLE, controller.startView.getVisibility());
        assertNull(videoView.mediaPlayer);

        controller.findViewById(R.id.video_btn_reset_play).performClick();
        assertEquals(View.VISIBLE, controller.loadingBar.getVisibility());
        assertEquals(View.INVISIBLE, controller.mobileLayout.getVisibility());
        // 100 ms covers the preparation delay; playback then starts at position 0.
        advance(100);
        assertEquals(View.INVISIBLE, controller.loadingBar.getVisibility());
        assertEquals(View.INVISIBLE, controller.startView.getVisibility());

        // The listener is read by reflection and given 40 percent by hand.
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(videoView.mediaPlayer, "mOnBufferingUpdateListener");
        buffering.onBufferingUpdate(videoView.mediaPlayer, 40);
        advance(5000);
        // Position 5000 of 10000 ms gives 500, so progress runs on a 0–1000 scale; 40 percent
        // gives the secondary 400.
        assertEquals(500, controller.bottomProgress.getProgress());
        assertEquals(400, controller.bottomProgress.getSecondaryProgress());

        // At position 6000 the scheduled underrun starts and shows the loading bar, and it ends
        // 500 ms later.
        advance(1000);
        assertEquals(View.VISIBLE, controller.loadingBar.getVisibility());
        advance(500);
        assertEquals(View.INVISIBLE, controller.loadingBar.getVisibility());

        // From position 6000, 4000 of these 4500 ms reach 10000, so playback completes and the
        // controller resets both bars and shows the start view again.
        advance(4500);
        assertEquals(0, controller.bottomProgress.getProgress());
        assertEquals(0, controller.bottomProgress.getSecondaryProgress());
        assertEquals(View.VISIBLE, controller.startView.getVisibility());

        // Destroying the activity drops the player and the controller's view references.
        launcher.pause().stop().destroy();
        assertNull(controller.startView);
        assertNull(videoView.mediaPlayer);
    }

    @Test
    public void anErrorOnWifiBringsTheStartViewBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi active, the click starts the player at once, with no prompt.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        media.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        controller.startView.performClick();
        assertNotNull(videoView.mediaPlayer);
        // 1100 ms is the 100 ms preparation plus the error's 1000 ms offset; the error releases
        // the player.
        advance(1100);
        assertEquals(View.VISIBLE, controller.startView.getVisibility());
        assertNull(videoView.mediaPlayer);
    }
}
