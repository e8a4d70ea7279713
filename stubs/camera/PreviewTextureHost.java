// Stand-in for the camera preview's texture host, and the camera's preview callback.
package camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class PreviewTextureHost implements Camera.PreviewCallback {
    /** -1 until the first frame. */
    public int textureId = -1;
    public int frameWidth, frameHeight;
    public SurfaceTexture surfaceTexture;
    public int frames;

    public void refresh() { frames++; }

    public void onPreviewFrame(byte[] data, Camera camera) { refresh(); }
}
