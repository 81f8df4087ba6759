/*
 * Callback class for interstitial ads. Subclasses must handle the loaded ad and errors. The open
 * and click hooks are optional no-ops.
 */
package ad.listener;

import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public abstract class InterstitialAdListener {
    public void onAdOpened() {
    }

    public void onAdClicked(View view) {
    }

    public abstract void onAdLoaded(UnifiedInterstitialAD iad);

    public abstract void onError(int code, String message);
}
