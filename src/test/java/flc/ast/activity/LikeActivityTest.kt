/*
 * Robolectric tests of the like list against ResApiServer, which runs around each test. Each test
 * builds the screen and waits in await until the adapter holds the expected rows or a toast shows.
 * It uses pull to drag the refresh layout for the next page or a refresh. A row's click is checked
 * through the intent it starts.
 */
package flc.ast.activity

import android.os.Looper
import android.view.*
import android.webkit.WebView
import android.widget.TextView
import flc.ast.Start
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ResApiServer
import stark.common.basic.base.BaseWebviewActivity

@RunWith(RobolectricTestRunner::class)
class LikeActivityTest {
    @Before
    fun startServer() = ResApiServer.start()

    @After
    fun stopServer() = ResApiServer.stop()

    /** Runs the main looper until done, then until the refresh or load more has finished. */
    private fun await(done: () -> Boolean) {
        // Each round sleeps 10 ms of real time so the network threads can progress, then runs
        // main-looper work due in the next 10 ms; if done never turns true in 300 rounds, the
        // assertion below fails.
        for (i in 0 until 300) {
            if (done()) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        // Runs delayed work up to 300 ms ahead, such as the layout's finish, so the next pull is
        // not ignored as still working.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(done())
    }

    /** Drags a finger from y to y2 with the list scrolled to position. */
    private fun pull(act: LikeActivity, position: Int, y: Float, y2: Float) {
        act.mDataBinding.list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // Actions 0, 1 and 2 are DOWN at y, then UP and MOVE at y2. The MOVE is measured from the
        // DOWN, so 300f to 100f gives -200 (load more) and 100f to 300f gives +200 (refresh).
        for (action in 0..2) act.mDataBinding.refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, if (action == 0) y else y2, 0))
    }

    private fun like() = Robolectric.buildActivity(LikeActivity::class.java).setup().get()

    @Test
    fun listFromHomeShowsPageOneAndARowOpensItsPage() {
        val act = Start.open(Start.home(), 4, LikeActivity::class.java)
        await { act.likeAdapter.itemCount == 10 }
        val row = act.mDataBinding.list.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("Kitten", row.text.toString())
        row.performClick()
        val page = Robolectric.buildActivity(BaseWebviewActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(listOf("Kitten", "https://example.com/kitten"), listOf(page.title, shadowOf(web).lastLoadedUrl))
    }

    @Test
    fun loadMoreAppendsTheNextPageAndRefreshBringsPageOneBack() {
        val act = like()
        await { act.likeAdapter.itemCount == 10 }
        pull(act, 9, 300f, 100f)
        await { act.likeAdapter.itemCount == 13 }
        assertEquals("Tulip", act.likeAdapter.getItem(12).name)
        pull(act, 0, 100f, 300f)
        await { act.likeAdapter.itemCount == 10 }
    }

    @Test
    fun aServerThatIsDownGivesItsMessageAndNoRows() {
        // Port 1 on the proxy host that start set has no listener, so requests are refused.
        System.setProperty("http.proxyPort", "1")
        val act = like()
        await { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"))
        assertEquals(0, act.likeAdapter.itemCount)
    }
}
