// Stand-in for the refresh library's footer: a word shown while more is loading.
package footer;

import android.content.Context;
import header.RefreshHeaderListener;

public class RefreshFooterListener extends RefreshHeaderListener {
    public RefreshFooterListener(Context context) {
        super(context);
        setText("Loading more…");
    }
}
