// Stand-in for the I/O helpers.
package ioutil;

import java.io.*;

public final class IoUtil {
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }
}
