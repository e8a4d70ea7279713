package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import flc.ast.R;

/** Views of activity_my. */
public class ActivityMyBinding {
    public final FrameLayout a;
    public final View b, d, e, f, g, h;
    public final ImageView c;

    public ActivityMyBinding(View root) {
        a = root.findViewById(R.id.ad);
        b = root.findViewById(R.id.back);
        c = root.findViewById(R.id.switch_icon);
        d = root.findViewById(R.id.about);
        e = root.findViewById(R.id.terms);
        f = root.findViewById(R.id.feedback);
        g = root.findViewById(R.id.privacy);
        h = root.findViewById(R.id.switch_row);
    }
}
