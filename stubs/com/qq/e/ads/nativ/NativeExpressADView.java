// Stand-in for Tencent's ad SDK (its native express view), an ad service that is not part of this project.
// The project's listeners only name this type.
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
