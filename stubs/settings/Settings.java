// Stand-in for the HTTP/2 settings: bit i of flags marks that values[i] is set.
package settings;

public class Settings {
    public static final int INITIAL_WINDOW_SIZE = 7;
    public int flags;
    public final int[] values = new int[10];

    public void set(int id, int value) {
        flags |= 1 << id;
        values[id] = value;
    }

    public int getInitialWindowSize() {
        return (flags & 1 << INITIAL_WINDOW_SIZE) != 0 ? values[INITIAL_WINDOW_SIZE] : 65535;
    }
}
