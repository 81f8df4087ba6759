// Stand-in for Kuaishou's ad SDK (its feed ad), an ad service that is not part of this project.
// The project's listeners only name this type.
package com.kwad.sdk.api;

public class KsFeedAd {
}
