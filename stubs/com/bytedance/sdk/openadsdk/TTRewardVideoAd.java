// Stand-in for Pangle's ad SDK (its reward video ad), an ad service that is not part of this
// project. Its load call is designed from TtAdLoader: it hands back a plain ad for the code asked,
// or the SDK's no-ad error 20001 for an empty code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTRewardVideoAd {

    public interface LoadListener {
        void onLoaded(TTRewardVideoAd ad);

        void onError(int code, String message);
    }

    public final String code;

    public TTRewardVideoAd(String code) {
        this.code = code;
    }

    /**
     * Answers at once on the caller's thread, whereas the SDK loads over the network and answers
     * later.
     */
    public static void load(Context context, String code, LoadListener listener) {
        if (TextUtils.isEmpty(code)) {
            listener.onError(20001, "no ad");
        } else {
            listener.onLoaded(new TTRewardVideoAd(code));
        }
    }
}
