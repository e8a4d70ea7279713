/*
 * Holder for the drawing screen's views, which BaseAc fills by turning each public field name into
 * snake case and looking up that id, so colorListNew is read from color_list_new; renaming a field
 * breaks the lookup.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.vilyever.drawingview.DrawingView;

/** Views of activity_draw. */
public class ActivityDrawBinding {
    public FrameLayout ad;
    public View bgCustom, colorCustom, colorCustomNew, back, toolBg, pen, penNew, clear, toolColor, toolColorNew,
            eraser, eraserNew, redo, undo, save, bgPanel, colorPanel, colorPanelNew, tools, toolsNew, canvas, bgSwatch,
            swatch, swatchNew;
    public ImageView template, bgImg;
    public DrawingView drawing;
    public RecyclerView bgList, colorList, colorListNew;
    public SeekBar penSize, penSizeNew, eraserSize, eraserSizeNew;
}
