// Stand-in for the splash ad network: always ready, it puts a placeholder ad into the container.
package ad;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.*;
import app.splash.SplashAdLoader;
import stark.common.core.splash.ADBaseSplashActivity;

public class SplashAd implements SplashAdLoader {
    public boolean isReady() { return true; }

    public void showSplash(ADBaseSplashActivity activity, FrameLayout adContainer, String adId, AdParams cfg) {
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        adContainer.addView(ad);
    }
}
