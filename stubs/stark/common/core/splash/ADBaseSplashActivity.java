// Stand-in for the maker's splash screen base: an ad container, then goMain after a moment.
package stark.common.core.splash;

import android.app.Activity;
import android.os.*;
import android.widget.FrameLayout;

public abstract class ADBaseSplashActivity extends Activity {
    protected FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = new FrameLayout(this);
        setContentView(adContainer);
        new Handler(Looper.getMainLooper()).postDelayed(this::goMain, 1500);
    }

    protected abstract void goMain();
}
