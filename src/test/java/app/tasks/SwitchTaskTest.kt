/*
 * Robolectric tests of SwitchTask's kinds: chaining continuations, reading a connection's HTTP/2
 * frames, flipping a bitmap and releasing a semaphore, handing on an activity, starting a camera
 * preview, setting the soft input mode and showing only on a live activity. Helpers build finished
 * tasks and run one continuation step into a fresh task.
 */
package app.tasks

import android.app.Activity
import android.graphics.Bitmap
import ads.ActivityAction
import android.hardware.Camera
import async.*
import camera.PreviewTextureHost
import http2.*
import java.io.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwitchTaskTest {
    private fun task(how: TaskImpl.() -> Unit) = TaskImpl().apply(how)

    /**
     * Returns the new task's result or, if reading it throws, the simple name of the cause, or of
     * the exception when it has none.
     */
    private fun chain(kind: Int, continuation: Any, payload: Task) = TaskImpl().let {
        SwitchTask(kind, TaskCallback(TaskExecutors.defaultExecutor, continuation, it), payload).run()
        try { it.result } catch (e: Exception) { (e.cause ?: e).javaClass.simpleName }
    }

    @Test
    fun continuationsPassOnTheirTask() {
        val a = task { setResult("a") }
        val failed = task { setException(IOException()) }
        val canceled = task { cancel() }
        val add = SuccessContinuation { r -> task { setResult("$r!") } }
        // Kind 5 continuations get the whole task, kind 6 only its result; with kind 6 a failed or
        // canceled payload passes its outcome straight on.
        val outcomes = listOf(
            chain(5, TaskContinuation { t -> add.then(t.result) }, a),
            chain(5, TaskContinuation { null }, a),
            chain(5, TaskContinuation { t -> t.result }, failed),
            chain(5, TaskContinuation { failed }, a),
            chain(5, TaskContinuation { canceled }, a),
            chain(6, add, a),
            chain(6, SuccessContinuation { null }, a),
            chain(6, add, failed),
            chain(6, add, canceled),
        )
        val (npe, io, cancel) = listOf("NullPointerException", "IOException", "CancellationException")
        // Returning null gives NullPointerException; returning a failed or canceled task, or
        // reading a failed task's result, passes on IOException or cancellation.
        assertEquals(listOf("a!", npe, io, io, cancel, "a!", npe, io, cancel), outcomes)
    }

    private val ping = ByteArray(17).also { it[2] = 8; it[3] = 6 }

    private fun read(connection: Http2Connection, input: ByteArray) =
        SwitchTask(7, connection, Http2Reader(ByteArrayInputStream(input))).run()

    @Test
    fun readsFramesUntilEndOrClosesWithoutPreface() {
        val heard = CountDownLatch(1)
        val out = ByteArrayOutputStream()
        // The callback counts down the latch, which the test waits on for up to 5 seconds.
        val connection = Http2Connection("c", out) { heard.countDown() }
        val stream = Http2Stream()
        // Registered before reading so its write window can be checked afterwards.
        connection.streams[1] = stream
        // SETTINGS frame: initial window size (id 4) 131070.
        read(connection, byteArrayOf(0, 0, 6, 4, 0, 0, 0, 0, 0, 0, 4, 0, 1, -1, -2) + ping)
        assertTrue(heard.await(5, TimeUnit.SECONDS))
        assertEquals(65535L, stream.writeWindow)
        assertArrayEquals(byteArrayOf(0, 0, 0, 4, 1, 0, 0, 0, 0), out.toByteArray()) // SETTINGS ACK
        // The codes each connection closed with; a read without the SETTINGS frame closes with a
        // different pair.
        assertArrayEquals(intArrayOf(1, 6), connection.closeCodes)
        // This connection's callback fails the test if called.
        val unsettled = Http2Connection("c", out) { fail() }
        read(unsettled, ping)
        assertArrayEquals(intArrayOf(2, 2), unsettled.closeCodes)
    }

    @Test
    fun flipsBitmapAndReleases() {
        val bitmap = Bitmap.createBitmap(1, 3, Bitmap.Config.ARGB_8888)
        // Column pixels -1, -2, -3 from top to bottom.
        for (y in 0..2) bitmap.setPixel(0, y, -1 - y)
        val done = Semaphore(0)
        SwitchTask(2, done, bitmap).run()
        // Afterwards they read -3, -2, -1, and one permit is available.
        assertEquals(listOf(-3, -2, -1, 1), (0..2).map { bitmap.getPixel(0, it) } + done.availablePermits())
    }

    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun handsOnActivityAndStartsThePreview() {
        val seen = mutableListOf<Any?>()
        // Kinds 0 and 8 hand the activity to their handlers; kind 1 starts the camera preview and
        // gives the host a surface texture.
        SwitchTask(0, ActivityHandler { seen += it }, activity).run()
        SwitchTask(8, ActivityAction { seen += it }, activity).run()
        val camera = Camera.open()
        val host = PreviewTextureHost()
        SwitchTask(1, host, camera).run()
        assertEquals(listOf(activity, activity, true), seen + shadowOf(camera).isPreviewing)
        assertNotNull(host.surfaceTexture)
    }

    @Test
    fun setsSoftInputMode() {
        SwitchTask(3, 16, activity).run() // SOFT_INPUT_ADJUST_RESIZE
        // A null payload leaves the mode set by the first call.
        SwitchTask(3, null, activity).run()
        assertEquals(16, activity.window.attributes.softInputMode)
    }

    @Test
    fun showsOnlyOnLiveActivity() {
        var shown = 0
        val holder = object : ShowableHolder { override val showable = ShowableHolder.Showable { shown++ } }
        // Shown while the activity is live; after finish the same call shows nothing, so the count
        // stays 1.
        SwitchTask(4, holder, activity).run()
        activity.finish()
        SwitchTask(4, holder, activity).run()
        assertEquals(1, shown)
    }
}
