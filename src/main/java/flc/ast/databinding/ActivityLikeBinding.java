package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import flc.ast.R;

/** Views of activity_like. */
public class ActivityLikeBinding {
    public final FrameLayout a;
    public final View b;
    public final SmartRefreshLayout c;
    public final RecyclerView d;

    public ActivityLikeBinding(View root) {
        a = root.findViewById(R.id.ad);
        b = root.findViewById(R.id.back);
        c = root.findViewById(R.id.refresh);
        d = root.findViewById(R.id.list);
    }
}
