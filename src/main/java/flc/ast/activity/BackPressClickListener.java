package flc.ast.activity;

import android.app.Activity;
import android.view.View;

/** A screen's back button: it does what the system back does on that screen. kind names the screen. */
public class BackPressClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackPressClickListener(Activity activity, int kind) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
