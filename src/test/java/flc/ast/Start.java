package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The host's start: launches the splash, runs the main looper until home shows, prints its texts. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static HomeActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    public static ViewGroup buttons(HomeActivity home) {
        return (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() {
        ViewGroup buttons = buttons(home());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println(((TextView) buttons.getChildAt(i)).getText());
        }
    }
}
