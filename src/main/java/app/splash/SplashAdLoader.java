/*
 * Splash ad contract: a readiness check, plus a show call that takes the activity, container, ad
 * id and params.
 */
package app.splash;

import android.widget.FrameLayout;

import ad.AdParams;

import stark.common.core.splash.ADBaseSplashActivity;

public interface SplashAdLoader {
    boolean isReady();

    void showSplash(ADBaseSplashActivity activity, FrameLayout adContainer, String adId, AdParams cfg);
}
