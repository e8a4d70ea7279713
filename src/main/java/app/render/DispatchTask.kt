/*
 * A Runnable that branches on kind: kinds 0 to 2 pass runner and the two ints to static methods of
 * JZMediaSystem, and any other kind treats runner as a PreviewRenderer and applies arg1 by arg2 as
 * its new preview size.
 */
package app.render

import android.opengl.Matrix
import cn.jzvd.JZMediaSystem
import renderer.PreviewRenderer

class DispatchTask(
    val runner: Any,
    val arg1: Int,
    val arg2: Int,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> JZMediaSystem.h(runner as JZMediaSystem, arg1, arg2)
            1 -> JZMediaSystem.k(runner as JZMediaSystem, arg1, arg2)
            2 -> JZMediaSystem.f(runner as JZMediaSystem, arg1, arg2)
            else -> {
                // Resize the preview framebuffer and reset the matrix to a vertical flip
                runner as PreviewRenderer
                runner.previewFBO.resize(arg1, arg2)
                Matrix.setIdentityM(runner.previewMatrix, 0)
                Matrix.scaleM(runner.previewMatrix, 0, 1.0f, -1.0f, 1.0f)
                runner.sizeChanged = true
            }
        }
    }
}
