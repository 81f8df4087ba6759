// Stand-in for Pangle's ad SDK (its express ad), an ad service that is not part of this project.
// render() draws a plain view and then, on the main thread, calls back render success and show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int adType);

        void onAdShow(View view, int adType);

        void onRenderFail(View view, String msg, int errorCode);

        void onRenderSuccess(View view, float width, float height);
    }

    public final Context context;
    public ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onAdShow follows onRenderSuccess at once with a blank zero-size view, whereas the SDK
     * reports a show only once the ad is on screen.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    View view = new View(context);
                    listener.onRenderSuccess(view, 0, 0);
                    listener.onAdShow(view, 1);
                }
            }
        });
    }
}
