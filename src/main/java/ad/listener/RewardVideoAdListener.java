/*
 * Callback interface covering the lifecycle of reward and full-screen video ads. It spans loading
 * (generic, or with the loaded ad object), showing, skipping, playback end, completion, reward
 * verification, closing and errors.
 */
package ad.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardVideoAdListener {
    void onAdError(int code, String message);

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdLoaded();

    void onRewardVideoLoaded(TTRewardVideoAd ttRewardVideoAd);

    void onFullScreenVideoLoaded(TTFullScreenVideoAd ttFullScreenVideoAd);

    void onAdShow();

    void onSkippedVideo();

    void onAdVideoPlayEnd();

    void onAdClose();

    void onRewardVideoComplete();

}
