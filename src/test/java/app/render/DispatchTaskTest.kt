/*
 * Robolectric tests of DispatchTask: kinds 0 to 2 forward two ints to a media player's info, error
 * and size callbacks, and kind 3 resizes a preview renderer and resets its matrix.
 */
package app.render

import cn.jzvd.JZMediaSystem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renderer.PreviewRenderer

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    @Test
    fun kinds0To2ReachThePlayer() {
        val calls = mutableListOf<String>()
        val system = JZMediaSystem(object : JZMediaSystem.Player {
            override fun onInfo(a: Int, b: Int) { calls += "info$a$b" }
            override fun onError(a: Int, b: Int) { calls += "error$a$b" }
            override fun onVideoSizeChanged(a: Int, b: Int) { calls += "size$a$b" }
        })
        // Each run passes kind and 9, so info gets 0 and 9, error 1 and 9, size 2 and 9.
        for (kind in 0..2) DispatchTask(system, kind, 9, kind).run()
        assertEquals(listOf("info09", "error19", "size29"), calls)
    }

    @Test
    fun otherKindsResizeAndFlip() {
        val r = PreviewRenderer()
        r.previewMatrix.fill(5f)
        DispatchTask(r, 640, 480, 3).run()
        assertEquals(listOf(640, 480, true), listOf(r.previewFBO.width, r.previewFBO.height, r.sizeChanged))
        // Identity at indices 0, 5, 10 and 15 with index 5 set to -1, flipping y; the 5f fill
        // proves every entry is rewritten.
        assertArrayEquals(FloatArray(16) { if (it % 5 == 0) 1f else 0f }.also { it[5] = -1f }, r.previewMatrix, 0f)
    }
}
