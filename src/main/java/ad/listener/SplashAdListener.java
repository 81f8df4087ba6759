/*
 * Callback interface for splash ads covering load, show, click, countdown ticks, skip, timeout and
 * errors. activityIsFinishing asks the implementer whether its activity is finishing.
 */
package ad.listener;

import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;

public interface SplashAdListener {

    void onAdError(int code, String msg);

    void onADTick(long second);

    void onAdSkip();

    void onAdTimeOver();

    void onSplashScreenAdLoad(String source, KsSplashScreenAd splashScreenAd);

    void onAdShow(View view);

    boolean activityIsFinishing();

    void onSplashAdLoad();
    void onAdClicked(View view);
}
