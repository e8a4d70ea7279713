// Stand-in for the HTTP/2 frame reader: 9-byte header (24-bit length, type, flags, stream), payload.
package http2;

import app.tasks.SwitchTask;
import java.io.*;
import settings.Settings;

public class Http2Reader implements Closeable {
    private final DataInputStream in;

    public Http2Reader(InputStream in) { this.in = new DataInputStream(in); }

    /** Reads a frame, false at the end of input; SETTINGS entries go to the handler. */
    public boolean nextFrame(boolean requireSettings, SwitchTask handler) throws IOException {
        int first = in.read();
        if (first == -1) return false;
        int length = first << 16 | in.readUnsignedShort();
        int type = in.readUnsignedByte();
        int flags = in.readUnsignedByte();
        in.readInt();
        if (requireSettings && type != 4) throw new IOException("Expected SETTINGS, got type " + type);
        if (type != 4 || (flags & 1) != 0) {
            in.readFully(new byte[length]);
            return true;
        }
        Settings settings = new Settings();
        for (int i = 0; i < length; i += 6) {
            int id = in.readUnsignedShort();
            int value = in.readInt();
            // Ids 1-6 are known; 4, the initial window size, has slot 7.
            if (id > 0 && id < 7) settings.set(id == 4 ? Settings.INITIAL_WINDOW_SIZE : id, value);
        }
        handler.applySettings(settings);
        return true;
    }

    public void close() throws IOException { in.close(); }
}
