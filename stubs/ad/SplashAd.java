package ad;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.splash.SplashAdLoader;
import stark.common.core.splash.ADBaseSplashActivity;

/** Stand-in for the splash ad network: it is always ready and puts a placeholder ad into the container. */
public class SplashAd implements SplashAdLoader {

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showSplash(ADBaseSplashActivity activity, FrameLayout adContainer, String adId, AdParams cfg) {
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        adContainer.addView(ad);
    }
}
