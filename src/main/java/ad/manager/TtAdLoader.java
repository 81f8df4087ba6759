/*
 * Reports a reward video request, then loads the code through TTRewardVideoAd with the caller's
 * context. Success stores the ad in rewardVideoAd; failure sends the result and error reports with
 * the given position. There is no listener, so callers read rewardVideoAd, and clearCache empties
 * it.
 */
package ad.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Loads reward videos through Pangle's SDK (source "3") and keeps the last one loaded.
 */
public class TtAdLoader {

    public static TtAdLoader instance;
    public TTRewardVideoAd rewardVideoAd;

    public static TtAdLoader getInstance() {
        if (instance == null) {
            instance = new TtAdLoader();
        }
        return instance;
    }

    public void loadRewardVideoAd(final Context context, final String code, final String position, final String type) {
        AdReporter.getInstance().reportAdRequest("3", position, type, code);
        TTRewardVideoAd.load(context, code, new TTRewardVideoAd.LoadListener() {
            @Override
            public void onLoaded(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
            }

            @Override
            public void onError(int errorCode, String message) {
                AdReporter.getInstance().reportAdResult("3", position, type, code, errorCode + "", message);
                // Uses the context passed in rather than the application's, unlike the other two
                // loaders.
                AdReporter.getInstance().reportAdError(context, "3", errorCode, message, position);
            }
        });
    }

    public void clearCache() {
        rewardVideoAd = null;
    }
}
