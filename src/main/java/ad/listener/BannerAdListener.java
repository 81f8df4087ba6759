/*
 * Callback contract for banner ads. Subclasses must handle the loaded banner, its closing and size
 * changes. Exposure and click hooks default to doing nothing.
 */
package ad.listener;

import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

public abstract class BannerAdListener extends ExpressAdListener {
    public abstract void onAdLoaded(UnifiedBannerView bannerView);

    public void onAdExposed() {
    }

    public void onAdClicked() {
    }

    public abstract void onAdClosed();

    public abstract void onBannerSizeChanged(View view, float width, float height);
}
