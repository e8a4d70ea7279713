package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.vilyever.drawingview.DrawingView;

import flc.ast.R;

/** Views of activity_draw. */
public class ActivityDrawBinding {
    public final FrameLayout a;
    public final View b, c, d, e, f, g, h, i, j, k, l, m, p, q, r, s, t, u, v, w, y, G, H, I;
    public final ImageView n, o;
    public final DrawingView x;
    public final RecyclerView z, A, B;
    public final SeekBar C, D, E, F;

    public ActivityDrawBinding(View root) {
        a = root.findViewById(R.id.ad);
        b = root.findViewById(R.id.bg_custom);
        c = root.findViewById(R.id.color_custom);
        d = root.findViewById(R.id.color_custom_new);
        e = root.findViewById(R.id.back);
        f = root.findViewById(R.id.tool_bg);
        g = root.findViewById(R.id.pen);
        h = root.findViewById(R.id.pen_new);
        i = root.findViewById(R.id.clear);
        j = root.findViewById(R.id.tool_color);
        k = root.findViewById(R.id.tool_color_new);
        l = root.findViewById(R.id.eraser);
        m = root.findViewById(R.id.eraser_new);
        n = root.findViewById(R.id.template);
        o = root.findViewById(R.id.bg_img);
        p = root.findViewById(R.id.redo);
        q = root.findViewById(R.id.undo);
        r = root.findViewById(R.id.save);
        s = root.findViewById(R.id.bg_panel);
        t = root.findViewById(R.id.color_panel);
        u = root.findViewById(R.id.color_panel_new);
        v = root.findViewById(R.id.tools);
        w = root.findViewById(R.id.tools_new);
        x = root.findViewById(R.id.drawing);
        y = root.findViewById(R.id.canvas);
        z = root.findViewById(R.id.bg_list);
        A = root.findViewById(R.id.color_list);
        B = root.findViewById(R.id.color_list_new);
        C = root.findViewById(R.id.pen_size);
        D = root.findViewById(R.id.pen_size_new);
        E = root.findViewById(R.id.eraser_size);
        F = root.findViewById(R.id.eraser_size_new);
        G = root.findViewById(R.id.bg_swatch);
        H = root.findViewById(R.id.swatch);
        I = root.findViewById(R.id.swatch_new);
    }
}
