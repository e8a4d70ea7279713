// Stand-in for the image loader's Uri reader: the app's ContentResolver stream, null when it can't
// be opened.
package imageload;

import android.app.ActivityThread;
import android.net.Uri;
import java.io.InputStream;

public class ImgUriLoader {
    public static InputStream openStream(Uri uri) {
        try {
            return ActivityThread.currentApplication().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            return null;
        }
    }
}
