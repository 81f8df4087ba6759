/*
 * Launches MainActivity and checks four things: the video view gets its URL from resources, with
 * the start button visible; the shipped ad config is loaded, with its current code saved to prefs;
 * the reward ad is preloaded by the loader that the source picks; and the application singleton is
 * the activity's application.
 */
package com.asiainno.uplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ad.manager.AdManager;
import ad.manager.KsAdLoader;
import ad.manager.QqAdLoader;
import ad.manager.TtAdLoader;
import app.lib.core.util.PrefsStore;

import com.eastern.harry.authenticity.R;
import com.tiktok.STREAM.view.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheVideoAndAppliesTheShippedAdConfig() {
        // Cleared so that the launch loads the config afresh.
        AdManager.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        VideoView videoView = activity.findViewById(R.id.video_view);
        assertEquals(activity.getString(R.string.video_url), videoView.url);
        assertEquals(View.VISIBLE, videoView.controller.startView.getVisibility());
        assertEquals(3, AdManager.getInstance().adCodeConfig.getAd_reward().size());
        assertEquals(AdManager.getInstance().getCurrentConfig().getAd_code(), PrefsStore.getInstance().getString("code"));
        String source = AdManager.getInstance().rewardConfig.getAd_source();
        // Source 1 picks QqAdLoader, 3 picks TtAdLoader and anything else KsAdLoader.
        Object preloaded = "1".equals(source) ? QqAdLoader.getInstance().rewardAd
                : "3".equals(source) ? TtAdLoader.getInstance().rewardVideoAd : KsAdLoader.getInstance().rewardAd;
        assertNotNull(preloaded);
        assertTrue(CartoonApplication.getInstance() == activity.getApplication());
    }
}
