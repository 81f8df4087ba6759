/*
 * Adds to the express-ad callbacks a required hook that receives the loaded native express ad
 * views.
 */
package ad.listener;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public abstract class NativeExpressAdListener extends ExpressAdListener {
    public abstract void onNativeAdsLoaded(List<NativeExpressADView> views);
}
