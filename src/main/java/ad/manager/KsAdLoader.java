/*
 * Reports a reward video request, then asks KsRewardAd to load the code. Success stores the ad in
 * rewardAd; failure sends a result report and an error report. The optional listener hears either
 * outcome after the field is set or the reports are sent, and clearCache drops the kept ad.
 */
package ad.manager;

import ad.listener.RewardVideoAdListener;

import com.asiainno.uplive.CartoonApplication;
import com.kwad.sdk.api.KsRewardAd;

/**
 * Loads reward videos through Kuaishou's SDK (source "5") and keeps the last one loaded. The
 * listener, when one is given, hears the result.
 */
public class KsAdLoader {

    public static KsAdLoader instance;
    public KsRewardAd rewardAd;

    public static KsAdLoader getInstance() {
        if (instance == null) {
            instance = new KsAdLoader();
        }
        return instance;
    }

    public void loadRewardVideoAd(final String code, final RewardVideoAdListener listener, final String type) {
        // The position is always null for this source, which is what the preload test verifies.
        AdReporter.getInstance().reportAdRequest("5", null, type, code);
        KsRewardAd.load(code, new KsRewardAd.LoadListener() {
            @Override
            public void onLoaded(KsRewardAd ad) {
                // Replaces any earlier ad before the listener runs, so onAdLoaded can already read
                // rewardAd.
                rewardAd = ad;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // errorCode + "" gives the decimal string, e.g. 40003 becomes "40003", while the
                // error report below keeps the int.
                AdReporter.getInstance().reportAdResult("5", null, type, code, errorCode + "", message);
                AdReporter.getInstance().reportAdError(CartoonApplication.getInstance().getContext(), "5", errorCode, message, null);
                if (listener != null) {
                    listener.onAdError(errorCode, message);
                }
            }
        });
    }

    public void clearCache() {
        rewardAd = null;
    }
}
