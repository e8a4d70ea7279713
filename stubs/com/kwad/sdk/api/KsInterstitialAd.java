// Stand-in for the ad SDK's interstitial ad.
package com.kwad.sdk.api;

public interface KsInterstitialAd {
    void showInterstitialAd(android.app.Activity activity, KsVideoPlayConfig config);
}
