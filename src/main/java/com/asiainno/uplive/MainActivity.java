/*
 * Inflates the main layout, hands the video view its address from a string resource, and passes
 * the parsed ad code config to AdManager.
 */
package com.asiainno.uplive;

import android.app.Activity;
import android.os.Bundle;

import ad.manager.AdManager;
import app.lib.core.util.AppConfigManager;

import com.asiainno.uplive.main.entity.AdCodeConfig;
import com.eastern.harry.authenticity.R;
import com.tiktok.STREAM.view.VideoView;

/**
 * The launcher: shows the video of the setting and applies the shipped ad code config.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setUp(getString(R.string.video_url));
        // A missing or unreadable file reaches setAdCodeConfig as null; a valid config also saves
        // the splash pick and starts the reward preload, per the tests.
        AdManager.getInstance().setAdCodeConfig(AppConfigManager.getInstance().readConfig(this, "ad_code_config.json", AdCodeConfig.class));
    }
}
