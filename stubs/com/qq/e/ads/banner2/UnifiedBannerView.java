// Stand-in for Tencent's ad SDK (its banner view), an ad service that is not part of this project.
// The project's listeners only name this type.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
}
