/*
 * Callback interface that receives a loaded list of feed ads, or an error code and message.
 */
package ad.listener;

import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public interface FeedAdListener {
    void onFeedAdsLoaded(List<KsFeedAd> ksFeedAds);

    void onError(int code, String message);

}
