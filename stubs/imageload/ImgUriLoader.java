package imageload;

import android.app.ActivityThread;
import android.net.Uri;

import java.io.InputStream;

/** Stand-in for the image loading library's Uri reader: the app's ContentResolver stream. */
public class ImgUriLoader {

    /** The stream of uri, or null when it can't be opened. */
    public static InputStream openStream(Uri uri) {
        try {
            return ActivityThread.currentApplication().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            return null;
        }
    }
}
