// Stand-in for the refresh library's header: a word shown while a refresh runs.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setText("Refreshing…");
        setGravity(Gravity.CENTER);
    }
}
