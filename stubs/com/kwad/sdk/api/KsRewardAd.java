// Stand-in for Kuaishou's ad SDK (its reward video ad), an ad service that is not part of this
// project. Its load call is designed from KsAdLoader: it hands back a plain ad for the code asked,
// or the SDK's no-ad error 40003 for an empty code.
package com.kwad.sdk.api;

import android.text.TextUtils;

public class KsRewardAd {

    public interface LoadListener {
        void onLoaded(KsRewardAd ad);

        void onError(int code, String message);
    }

    public final String code;

    public KsRewardAd(String code) {
        this.code = code;
    }

    /**
     * Answers at once on the caller's thread, whereas the SDK loads over the network.
     */
    public static void load(String code, LoadListener listener) {
        if (TextUtils.isEmpty(code)) {
            listener.onError(40003, "no ad");
        } else {
            listener.onLoaded(new KsRewardAd(code));
        }
    }
}
