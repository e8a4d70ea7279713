/*
 * Robolectric tests of the caricature screen: a JPEG of chosen size and EXIF orientation is
 * written to a temporary file, the screen loads it into a 200 by 200 view, and the shown bitmap's
 * size must match the view's new layout size.
 */
package flc.ast.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.exifinterface.media.ExifInterface
import flc.ast.Start
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CaricatureActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(width: Int, height: Int, orientation: Int): Uri {
        val file = folder.newFile()
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Orientation goes into the file's EXIF data afterwards; saveAttributes rewrites the file.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation") }.saveAttributes()
        return Uri.fromFile(file)
    }

    /** Runs the screen with a 200x200 ivImage until the loader has run; gives the shown size. */
    private fun load(controller: ActivityController<CaricatureActivity>): List<Int> {
        val b = controller.create().get().mDataBinding
        // Set after create but before start, so the loader posted during create sees a 200 by 200
        // view when the looper idles.
        b.ivImage.layoutParams = FrameLayout.LayoutParams(200, 200)
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = (b.viewResult.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(View.VISIBLE, shown.width, shown.height), b.run { listOf(viewResult.visibility, ivImage.layoutParams.width, ivImage.layoutParams.height) })
        return listOf(shown.width, shown.height)
    }

    @Test
    fun photoPickedAtHomeIsTurnedAndFitted() {
        val home = Start.home()
        Start.buttons(home).getChildAt(3).performClick()
        val pick = shadowOf(home).nextStartedActivityForResult.intent
        // Orientation 6 turns 400 by 300 into 300 by 400; fitting 400 into 200 halves both, giving
        // 150 by 200.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(jpeg(400, 300, 6)))
        assertEquals(listOf(150, 200), load(Robolectric.buildActivity(CaricatureActivity::class.java, shadowOf(home).nextStartedActivity)))
    }

    @Test
    fun uprightPictureLargerThanTheViewIsSampledAndFitted() {
        CaricatureActivity.imgUri = jpeg(1000, 400, ExifInterface.ORIENTATION_NORMAL)
        // 1000 by 400 scaled by 200/1000 gives 200 by 80.
        assertEquals(listOf(200, 80), load(Robolectric.buildActivity(CaricatureActivity::class.java)))
    }

    @Test
    fun missingPictureLeavesTheScreenOpen() {
        CaricatureActivity.imgUri = Uri.fromFile(folder.newFile().apply { delete() })
        val c = Robolectric.buildActivity(CaricatureActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CaricatureActivity.getImgBitmap(c.get()))
    }
}
