// Stand-in for the refresh library's footer: a word shown while more is loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsFooter extends ClassicsHeader {
    public ClassicsFooter(Context context) {
        super(context);
        setText("Loading more…");
    }
}
