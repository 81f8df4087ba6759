/*
 * Base callback class for express ads. The hooks for exposure, click, render outcome, show and
 * loaded ad lists all default to no-ops. Only onError must be implemented, so subclasses override
 * just the events they care about.
 */
package ad.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public abstract class ExpressAdListener {
    public void onAdExposure(View view) {
    }

    public void onAdClick(View view) {
    }

    public void onRenderFail(View view, String msg, int code) {}

    public void onRenderSuccess(View view, float width, float height){}

    public void onAdShow(View view) {
    }

    public void onAdsLoaded(List<TTNativeExpressAd> ttNativeExpressAds) {
    }

    public abstract void onError(int code, String message);
}
