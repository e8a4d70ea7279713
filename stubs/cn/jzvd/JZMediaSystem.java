// Stand-in for the video player's media system: hands info, errors and video size to the player.
package cn.jzvd;

public class JZMediaSystem {
    public final Player player;

    public JZMediaSystem(Player player) { this.player = player; }

    public static void h(JZMediaSystem s, int what, int extra) { s.player.onInfo(what, extra); }

    public static void k(JZMediaSystem s, int what, int extra) { s.player.onError(what, extra); }

    public static void f(JZMediaSystem s, int width, int height) { s.player.onVideoSizeChanged(width, height); }

    public interface Player {
        void onInfo(int what, int extra);
        void onError(int what, int extra);
        void onVideoSizeChanged(int width, int height);
    }
}
