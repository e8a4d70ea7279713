// Stand-in for the drawing library's view: touch strokes drawn with the brush's colour, size and
// eraser flag, which can be undone, redone and cleared; the delegate hears of each change.
package com.vilyever.drawingview;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.*;
import com.vilyever.drawingview.brush.drawing.PenBrush;
import java.util.*;

public class DrawingView extends View {
    public final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PenBrush brush = PenBrush.defaultBrush();
    private UndoRedoStateDelegate delegate;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBrush(PenBrush brush) { this.brush = brush; }

    public void setUndoRedoStateDelegate(UndoRedoStateDelegate delegate) { this.delegate = delegate; }

    public void undo() {
        move(strokes, undone);
    }

    public void redo() {
        move(undone, strokes);
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        changed();
    }

    private void move(List<Stroke> from, List<Stroke> to) {
        if (!from.isEmpty()) {
            to.add(from.remove(from.size() - 1));
            changed();
        }
    }

    private void changed() {
        invalidate();
        if (delegate != null) {
            delegate.onUndoRedoStateChange(this, !strokes.isEmpty(), !undone.isEmpty());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            strokes.add(new Stroke(brush));
            strokes.get(strokes.size() - 1).path.moveTo(event.getX(), event.getY());
        } else {
            strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            undone.clear();
            changed();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.size);
            paint.setXfermode(stroke.eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            canvas.drawPath(stroke.path, paint);
        }
    }

    /** One touch stroke and the brush it was drawn with. */
    public static class Stroke {
        public final Path path = new Path();
        public final int color;
        public final float size;
        public final boolean eraser;

        Stroke(PenBrush brush) {
            color = brush.getColor();
            size = brush.getSize();
            eraser = brush.isEraser();
        }
    }

    public interface UndoRedoStateDelegate {
        void onUndoRedoStateChange(DrawingView drawingView, boolean canUndo, boolean canRedo);
    }
}
