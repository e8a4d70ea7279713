package flc.ast.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.vilyever.drawingview.DrawingView.Stroke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import flc.ast.HomeActivity;
import flc.ast.Start;
import flc.ast.adapter.ColorAdapter;
import flc.ast.databinding.ActivityDrawBinding;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    /** Taps home's button and opens the drawing screen it starts. */
    private static ActivityDrawBinding fromHome(HomeActivity home, int button) {
        Start.buttons(home).getChildAt(button).performClick();
        return Robolectric.buildActivity(DrawActivity.class, shadowOf(home).getNextStartedActivity()).setup().get().mDataBinding;
    }

    private static DrawActivity draw(boolean isNew, int type) {
        DrawActivity.isNew = isNew;
        DrawActivity.type = type;
        return Robolectric.buildActivity(DrawActivity.class).setup().get();
    }

    private static Stroke stroke(ActivityDrawBinding b) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            b.x.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10 + action, 0));
        }
        return b.x.strokes.get(b.x.strokes.size() - 1);
    }

    private static void pick(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Sets the open colour dialog to red and presses OK. */
    private static void pickRed() {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) root.getChildAt(1)).setProgress(255);
        root.getChildAt(4).performClick();
    }

    @Test
    public void startReachesHomeAndEachWayShowsItsPanels() {
        HomeActivity home = Start.home();
        assertEquals(4, Start.buttons(home).getChildCount());
        ActivityDrawBinding b = fromHome(home, 0);
        assertEquals(VISIBLE, b.w.getVisibility());
        assertNull(b.o.getDrawable());
        b = fromHome(home, 1);
        assertEquals(GONE, b.w.getVisibility());
        assertEquals(VISIBLE, b.v.getVisibility());
        assertNotNull(b.n.getDrawable());
        b = fromHome(home, 2);
        assertEquals(VISIBLE, b.w.getVisibility());
        assertNull(b.n.getDrawable());
        assertNotNull(b.o.getDrawable());
    }

    @Test
    public void strokesUndoRedoAndClear() {
        ActivityDrawBinding b = draw(true, 0).mDataBinding;
        stroke(b);
        stroke(b);
        b.q.performClick();
        assertEquals(1, b.x.strokes.size());
        assertTrue(b.p.isEnabled());
        b.p.performClick();
        assertEquals(2, b.x.strokes.size());
        assertFalse(b.p.isEnabled());
        b.i.performClick();
        assertEquals(0, b.x.strokes.size());
        assertFalse(b.q.isEnabled());
    }

    @Test
    public void listAndDialogColoursReachBrushAndCanvas() {
        ActivityDrawBinding b = draw(true, 0).mDataBinding;
        b.k.performClick();
        pick(b.B, 3);
        assertEquals(Color.parseColor("#F5C6BF"), stroke(b).color);
        b.d.performClick();
        pickRed();
        assertEquals(Color.RED, stroke(b).color);
        assertEquals(VISIBLE, b.I.getVisibility());
        b.f.performClick();
        pick(b.z, 2);
        assertEquals(Color.parseColor("#D0B5A4"), ((ColorDrawable) b.y.getBackground()).getColor());
        b.b.performClick();
        pickRed();
        assertEquals(Color.RED, ((ColorDrawable) b.y.getBackground()).getColor());
        assertEquals(VISIBLE, b.G.getVisibility());
    }

    @Test
    public void oneColourEntrySelectedAtATime() {
        ActivityDrawBinding b = draw(false, 0).mDataBinding;
        b.c.performClick();
        pickRed();
        assertEquals(VISIBLE, b.H.getVisibility());
        b.j.performClick();
        pick(b.A, 4);
        pick(b.A, 2);
        ColorAdapter adapter = (ColorAdapter) b.A.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertEquals(i == 2, adapter.getItem(i).isSelect());
        }
        assertEquals(GONE, b.H.getVisibility());
    }

    @Test
    public void penAndEraserKeepTheirOwnWidths() {
        ActivityDrawBinding b = draw(true, 0).mDataBinding;
        b.h.performClick();
        b.D.setProgress(30);
        assertEquals(30, stroke(b).size, 0);
        b.m.performClick();
        assertEquals(GONE, b.D.getVisibility());
        assertTrue(stroke(b).eraser);
        assertEquals(15, stroke(b).size, 0);
        b.F.setProgress(8);
        assertEquals(8, stroke(b).size, 0);
        b.h.performClick();
        assertFalse(stroke(b).eraser);
        assertEquals(30, stroke(b).size, 0);
    }

    @Test
    public void saveWritesAPng() throws Exception {
        DrawActivity act = draw(false, 1);
        act.mDataBinding.r.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        File[] files = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(0x89, new FileInputStream(files[0]).read());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getPath()));
    }

    @Test
    public void backShowsTheTipAndQuitFinishes() {
        DrawActivity act = draw(true, 0);
        act.mDataBinding.e.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(flc.ast.R.id.iv_12).performClick();
        assertTrue(act.isFinishing());
    }
}
