// Stand-in for Tencent's ad SDK (its reward video ad), an ad service that is not part of this
// project. Its load call is designed from QqAdLoader: it hands back a plain ad for the code asked,
// or the SDK's no-ad error 5004 for an empty code.
package com.qq.e.ads;

import android.text.TextUtils;

public class RewardAd {

    public interface LoadListener {
        void onLoaded(RewardAd ad);

        void onError(int code, String message);
    }

    public final String code;

    public RewardAd(String code) {
        this.code = code;
    }

    /**
     * Answers at once on the caller's thread, whereas the SDK loads over the network.
     */
    public static void load(String code, LoadListener listener) {
        if (TextUtils.isEmpty(code)) {
            listener.onError(5004, "no ad");
        } else {
            listener.onLoaded(new RewardAd(code));
        }
    }
}
