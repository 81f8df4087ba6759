// Stand-in for Pangle's ad SDK (its full-screen video ad), an ad service that is not part of this project.
// The project's listeners only name this type.
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
}
