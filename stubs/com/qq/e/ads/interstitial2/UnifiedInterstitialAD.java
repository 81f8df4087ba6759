// Stand-in for Tencent's ad SDK (its interstitial ad), an ad service that is not part of this project.
// The project's listeners only name this type.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
