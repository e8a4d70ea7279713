/*
 * Robolectric tests of the drawing screen: the panels each home button sets up, strokes with undo,
 * redo and clear, colours from lists and from the custom dialog, separate pen and eraser widths,
 * and saving a PNG then leaving through the back dialog. Helpers draw a stroke by touch, pick a
 * list item after layout and pick red in the colour dialog.
 */
package flc.ast.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.*
import android.view.*
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import flc.ast.*
import flc.ast.adapter.ColorAdapter
import flc.ast.databinding.ActivityDrawBinding
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class DrawActivityTest {
    private fun draw(isNew: Boolean): DrawActivity {
        // The static fields outlive a screen, so each build sets isNew and type first; img and
        // imgBg keep earlier values.
        DrawActivity.isNew = isNew
        DrawActivity.type = 0
        return Robolectric.buildActivity(DrawActivity::class.java).setup().get()
    }

    private fun stroke(b: ActivityDrawBinding) = b.drawing.run {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the stroke runs from (10, 10) to (10, 11).
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f + action, 0))
        }
        strokes.last()
    }

    private fun pick(list: RecyclerView, position: Int) {
        // Idling lets the RecyclerView lay out so the view holder exists.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Sets the colour dialog that the view opens to red and presses OK. */
    private fun pickRed(opener: View) {
        opener.performClick()
        // Children 1 to 3 are the red, green and blue bars and child 4 is OK, so setting child 1
        // to 255 picks #FF0000.
        val root = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (root.getChildAt(1) as SeekBar).progress = 255
        root.getChildAt(4).performClick()
    }

    @Test
    fun startReachesHomeAndEachWayShowsItsPanels() {
        val home = Start.home()
        // Button 0, a new canvas: new-canvas tools and no background.
        var b = Start.open(home, 0, DrawActivity::class.java).mDataBinding
        assertEquals(VISIBLE, b.toolsNew.visibility)
        assertNull(b.bgImg.drawable)
        // Button 1, the template: the other tool set, with the template shown.
        b = Start.open(home, 1, DrawActivity::class.java).mDataBinding
        assertEquals(listOf(GONE, VISIBLE), listOf(b.toolsNew.visibility, b.tools.visibility))
        assertNotNull(b.template.drawable)
        // Button 2 keeps the new tools and adds a background picture but no template.
        b = Start.open(home, 2, DrawActivity::class.java).mDataBinding
        assertEquals(VISIBLE, b.toolsNew.visibility)
        assertNull(b.template.drawable)
        assertNotNull(b.bgImg.drawable)
    }

    @Test
    fun strokesUndoRedoAndClear() {
        val b = draw(true).mDataBinding
        stroke(b)
        stroke(b)
        b.undo.performClick()
        // Undo removes one of two strokes and enables redo; redo restores it and disables itself;
        // clear empties the canvas and disables undo.
        assertEquals(listOf(1, true), listOf(b.drawing.strokes.size, b.redo.isEnabled))
        b.redo.performClick()
        assertEquals(listOf(2, false), listOf(b.drawing.strokes.size, b.redo.isEnabled))
        b.clear.performClick()
        assertEquals(listOf(0, false), listOf(b.drawing.strokes.size, b.undo.isEnabled))
    }

    @Test
    fun listAndDialogColoursReachBrushAndCanvasWithOneEntrySelected() {
        val b = draw(true).mDataBinding
        b.toolColorNew.performClick()
        pickRed(b.colorCustomNew)
        // A custom colour shows its swatch; picking from the list hides it again.
        assertEquals(listOf(Color.RED, VISIBLE), listOf(stroke(b).color, b.swatchNew.visibility))
        pick(b.colorListNew, 4)
        pick(b.colorListNew, 3)
        val adapter = b.colorListNew.adapter as ColorAdapter
        // Picking 4 then 3 leaves only entry 3 selected.
        assertEquals(listOf(3), adapter.data.indices.filter { adapter.getItem(it).isSelect })
        assertEquals(listOf(Color.parseColor("#F5C6BF"), GONE), listOf(stroke(b).color, b.swatchNew.visibility))
        b.toolBg.performClick()
        pick(b.bgList, 2)
        // Background entry 2 paints the canvas #D0B5A4.
        assertEquals(Color.parseColor("#D0B5A4"), (b.canvas.background as ColorDrawable).color)
        pickRed(b.bgCustom)
        assertEquals(listOf(Color.RED, VISIBLE), listOf((b.canvas.background as ColorDrawable).color, b.bgSwatch.visibility))
    }

    @Test
    fun penAndEraserKeepTheirOwnWidths() {
        val b = draw(true).mDataBinding
        b.penNew.performClick()
        b.penSizeNew.progress = 30
        b.eraserNew.performClick()
        // The eraser keeps its own width of 15 while the pen is set to 30, and the pen's 30
        // returns after the eraser is set to 8.
        assertEquals(listOf(true, 15f), stroke(b).run { listOf(eraser, size) })
        b.eraserSizeNew.progress = 8
        assertEquals(8f, stroke(b).size)
        b.penNew.performClick()
        assertEquals(listOf(false, 30f), stroke(b).run { listOf(eraser, size) })
    }

    @Test
    fun saveWritesAPngAndBackShowsTheTip() {
        val act = draw(true)
        act.mDataBinding.save.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val png = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!![0]
        // 0x89 is the first byte of the PNG signature.
        assertEquals(0x89, png.inputStream().read())
        assertTrue(ShadowToast.getTextOfLatestToast().contains(png.path))
        act.mDataBinding.back.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The back dialog's iv_12 view finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_12).performClick()
        assertTrue(act.isFinishing)
    }
}
