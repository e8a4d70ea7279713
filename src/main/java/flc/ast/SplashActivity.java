/*
 * Launcher activity built on the splash base class: it shows a splash ad in the base's ad
 * container when the loader reports ready, and its goMain hook starts the home screen.
 */
package flc.ast;

import android.content.Intent;
import android.os.Bundle;

import ad.SplashAd;
import app.splash.SplashAdLoader;
import app.splash.SplashConfig;
import stark.common.core.splash.ADBaseSplashActivity;

/** The launcher: shows the splash ad, then the home screen. */
public class SplashActivity extends ADBaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashAdLoader loader = new SplashAd();
        if (loader.isReady()) {
            loader.showSplash(this, adContainer, "splash", SplashConfig.config);
        }
    }

    @Override
    protected void goMain() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing keeps back on the home screen from returning here.
        finish();
    }
}
