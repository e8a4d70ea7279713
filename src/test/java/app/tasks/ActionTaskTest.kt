/*
 * Robolectric tests of ActionTask, one per kind or constructor: uploading a preview frame as a
 * texture, rendering into a briefly attached container, handing on a context or mediation config,
 * delivering a task result, naming the thread around a callback, and showing an interstitial with
 * or without sound. Each test runs the task directly on the test thread and checks what its target
 * saw.
 */
package app.tasks

import ads.KsInterstitialLoader
import android.app.Activity
import android.graphics.Bitmap
import android.opengl.GLUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import async.*
import camera.PreviewTextureHost
import com.blankj.utilcode.util.DiskCacheManager
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.kwad.sdk.api.KsInterstitialAd
import http2.Http2Connection
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*
import kotlin.io.path.createTempDirectory

@RunWith(RobolectricTestRunner::class)
class ActionTaskTest {
    /**
     * Replaces GLUtils.texImage2D and records only the uploaded bitmap's width.
     */
    @Implements(GLUtils::class)
    object Upload {
        var width = 0
        @JvmStatic @Implementation fun texImage2D(t: Int, l: Int, b: Bitmap, s: Int) { width = b.width }
    }

    @Test @Config(shadows = [Upload::class])
    fun padsOddWidthAndMakesTextureOnce() {
        val host = PreviewTextureHost()
        val frame = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888)
        // A 5-pixel-wide frame is uploaded 6 wide, while the host still reports width 5 and the
        // caller's bitmap stays unrecycled.
        ActionTask(1, host, frame).run()
        val id = host.textureId
        // The second run must reuse the first run's texture: same id, frame count 2.
        ActionTask(1, host, frame).run()
        val seen = listOf(Upload.width, host.frameWidth, frame.isRecycled, id != -1, host.textureId, host.frames)
        assertEquals(listOf(6, 5, false, true, id, 2), seen)
    }

    @Test
    fun attachesDetachedContainerOnlyWhileRendering() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val seen = mutableListOf<Any?>()
        val renderer = object : ContainerRenderer {
            override val content = "ad"
            override fun render(container: ViewGroup) { seen += container.parent; seen += container.alpha }
        }
        ActionTask(4, renderer, container).run()
        // While rendering, the container hangs off the activity's content view at alpha 0;
        // afterwards it has no parent and alpha 1.
        assertEquals(listOf(activity.findViewById<ViewGroup>(android.R.id.content), 0f, null, 1f), seen + container.parent + container.alpha)
    }

    @Test
    fun handsOnContextAndConfigAndCountsTheCache() {
        val seen = mutableListOf<Any?>()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Kind 0 passes on the application rather than the activity.
        ActionTask(0, ContextHandler { seen += it }, activity).run()
        val config = MediationInitConfig()
        ActionTask(3, MediationInitializer { seen += it }, config).run()
        assertEquals(listOf(activity.application, config), seen)
        val folder = createTempDirectory().toFile().apply { resolve("a").writeText("abc"); resolve("b").writeText("de") }
        val cache = DiskCacheManager(folder)
        // The cache counts its folder in the background, so this polls up to 500 times, 10 ms
        // apart, until both files are counted.
        repeat(500) { if (cache.cacheCount.get() < 2) Thread.sleep(10) }
        // Files of 3 and 2 bytes give size 5, count 2 and one usage date each.
        assertEquals("5 2 2", "${cache.cacheSize} ${cache.cacheCount} ${cache.lastUsageDates.size}")
    }

    @Test
    fun deliversResult() {
        var got: Any? = null
        // The result is set before the listener is added and the assertion follows at once, so the
        // listener must run before addOnSuccessListener returns.
        TaskImpl().apply { setResult("r") }.addOnSuccessListener(TaskExecutors.defaultExecutor) { got = it }
        assertEquals("r", got)
    }

    @Test
    fun namesThreadOnlyDuringCallback() {
        val thread = Thread.currentThread()
        val names = mutableListOf(thread.name)
        ActionTask("n", SwitchTask(7, Http2Connection("c", null) { names += thread.name }, null)).run()
        // Expected: the original name, n inside the callback, then the original name again.
        assertEquals(listOf(names[0], "n", names[0]), names + thread.name)
    }

    @Test
    fun playsSoundUnlessMuted() {
        val loader = KsInterstitialLoader()
        val sound = mutableListOf<Boolean>()
        loader.interstitialAd = KsInterstitialAd { _, config -> sound += config.videoSoundEnable }
        ActionTask(7, loader, null).run()
        loader.isMuted = true
        ActionTask(7, loader, null).run()
        // Unmuted shows with sound, muted without.
        assertEquals(listOf(true, false), sound)
    }
}
