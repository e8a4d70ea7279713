// Stand-in for the refresh library's header: a word shown while a refresh runs.
package header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class RefreshHeaderListener extends TextView {
    public RefreshHeaderListener(Context context) {
        super(context);
        setText("Refreshing…");
        setGravity(Gravity.CENTER);
    }
}
