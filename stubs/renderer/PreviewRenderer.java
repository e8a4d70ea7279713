// Stand-in for the camera preview renderer: a framebuffer, a texture matrix, a size-changed mark.
package renderer;

public class PreviewRenderer {
    public final FrameBuffer previewFBO = new FrameBuffer();
    public final float[] previewMatrix = new float[16];
    public boolean sizeChanged;

    public static class FrameBuffer {
        public int width, height;

        public void resize(int w, int h) { width = w; height = h; }
    }
}
