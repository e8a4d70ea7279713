/*
 * Robolectric tests of the my screen. They cover the personal recommendation switch, whose icon
 * follows the value kept in the app's preferences, and the rows, checked by the class and the url
 * and title extras of the intent each tap starts. They also check the rows of the about page.
 */
package flc.ast.activity

import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.stark.more.MoreUiUtil
import com.stark.more.about.DefAboutActivity
import flc.ast.*
import flc.ast.databinding.ActivityMyBinding
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyActivityTest {
    /**
     * Builds a new screen on each call, so it shows what is read back from storage.
     */
    private fun my() = Robolectric.buildActivity(MyActivity::class.java).setup().get().mDataBinding

    private fun icon(b: ActivityMyBinding) = shadowOf(b.switchIcon.drawable).createdFromResId

    /** Taps the row and gives what the screen it starts is given. */
    private fun open(row: View) = row.run { performClick() }.let {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        listOf(next.component!!.className, next.getStringExtra("url"), next.getStringExtra("title"))
    }

    @Test
    fun switchIsKeptAndEachRowOpensItsPage() {
        val b = Start.open(Start.home(), 5, MyActivity::class.java).mDataBinding
        assertEquals(R.drawable.switch_on, icon(b))
        b.switchIcon.performClick()
        assertEquals(R.drawable.switch_off, icon(b))
        assertFalse(MoreUiUtil.isPersonalRecommendOpened())
        // A new screen also shows off, so the tap was stored, not just drawn.
        assertEquals(R.drawable.switch_off, icon(my()))
        assertEquals(listOf(DefAboutActivity::class.java.name, null, null), open(b.about))
        val web = "stark.common.basic.base.BaseWebviewActivity"
        // Only the intent is checked, so no server needs to be running.
        assertEquals(listOf(web, "http://resapi.example/feedback", "Feedback"), open(b.feedback))
        assertEquals(listOf(web, "file:///android_asset/privacy.html", "Privacy policy"), open(b.privacy))
        assertEquals(listOf(web, "file:///android_asset/terms.html", "Terms of use"), open(b.terms))
    }

    @Test
    fun switchRowIsGoneWhenNotAllowed() {
        assertEquals(View.VISIBLE, my().switchRow.visibility)
        // commit writes at once, so the next screen reads false for this key.
        RuntimeEnvironment.getApplication().getSharedPreferences("more", 0).edit().putBoolean("showPersonalRecommend", false).commit()
        assertEquals(View.GONE, my().switchRow.visibility)
    }

    @Test
    fun aboutListDrawsEachTitleAndHidesTheLastDivider() {
        val about = Robolectric.buildActivity(DefAboutActivity::class.java).setup().get()
        val list = about.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Drawing", "Version 1.0"), rows.map { it.findViewById<TextView>(R.id.about_title).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.about_divider).visibility })
    }
}
