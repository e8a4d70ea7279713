/*
 * Holder for the like screen's views, filled by BaseAc by field name; the list sits with a
 * SmartRefreshLayout.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Views of activity_like. */
public class ActivityLikeBinding {
    public FrameLayout ad;
    public View back;
    public SmartRefreshLayout refresh;
    public RecyclerView list;
}
