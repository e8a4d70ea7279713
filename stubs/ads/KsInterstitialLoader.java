// Stand-in for the ad code's interstitial loader: its loaded ad and sound setting.
package ads;

public class KsInterstitialLoader {
    public com.kwad.sdk.api.KsInterstitialAd interstitialAd;
    public boolean isMuted;
}
