// Stand-in for an HTTP/2 connection: its writer, the peer's settings, its streams by id.
package http2;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import settings.Settings;

public class Http2Connection {
    public static final Executor listenerExecutor = ForkJoinPool.commonPool();
    public final String connectionName;
    public final Writer writer;
    public final Listener listener;
    public final Settings peerSettings = new Settings();
    public final Map<Integer, Http2Stream> streams = new HashMap<>();
    /** The codes close was called with; null while open. */
    public int[] closeCodes;

    public Http2Connection(String connectionName, OutputStream out, Listener listener) {
        this.connectionName = connectionName;
        writer = new Writer(out);
        this.listener = listener;
    }

    public void close(int connectionCode, int streamCode, IOException cause) {
        synchronized (this) {
            closeCodes = new int[] {connectionCode, streamCode};
            streams.clear();
        }
        ioutil.IoUtil.closeQuietly(writer);
    }

    public interface Listener {
        void onSettings(Http2Connection connection);
    }

    public static class Writer implements Closeable {
        private final OutputStream out;

        Writer(OutputStream out) { this.out = out; }

        /** Acknowledges the peer's settings: an empty SETTINGS frame flagged ACK. */
        public synchronized void applySettings(Settings peerSettings) throws IOException {
            out.write(new byte[] {0, 0, 0, 4, 1, 0, 0, 0, 0});
            out.flush();
        }

        public synchronized void close() throws IOException { out.close(); }
    }
}
