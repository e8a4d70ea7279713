/*
 * Holder for the my screen's views, filled by BaseAc by field name.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Views of activity_my. */
public class ActivityMyBinding {
    public FrameLayout ad;
    public View back, about, terms, feedback, privacy, switchRow;
    public ImageView switchIcon;
}
