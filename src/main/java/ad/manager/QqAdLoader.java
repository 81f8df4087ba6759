/*
 * Reports a reward video request, then loads the code through RewardAd. Success stores the ad in
 * rewardAd; failure sends the result and error reports with the given position. No callback
 * reaches the caller, so the outcome shows only in rewardAd, which clearCache resets to null.
 */
package ad.manager;

import com.asiainno.uplive.CartoonApplication;
import com.qq.e.ads.RewardAd;

/**
 * Loads reward videos through Tencent's SDK (source "1") and keeps the last one loaded.
 */
public class QqAdLoader {

    public static QqAdLoader instance;
    public RewardAd rewardAd;

    public static QqAdLoader getInstance() {
        if (instance == null) {
            instance = new QqAdLoader();
        }
        return instance;
    }

    /**
     * Parameters come as type, code, position, unlike the other loaders, while both reports take
     * position before type.
     */
    public void loadRewardVideoAd(final String type, final String code, final String position) {
        AdReporter.getInstance().reportAdRequest("1", position, type, code);
        RewardAd.load(code, new RewardAd.LoadListener() {
            @Override
            public void onLoaded(RewardAd ad) {
                rewardAd = ad;
            }

            @Override
            public void onError(int errorCode, String message) {
                AdReporter.getInstance().reportAdResult("1", position, type, code, errorCode + "", message);
                AdReporter.getInstance().reportAdError(CartoonApplication.getInstance().getContext(), "1", errorCode, message, position);
            }
        });
    }

    public void clearCache() {
        rewardAd = null;
    }
}
