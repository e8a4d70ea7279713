/*
 * Colour picker dialog built in code as one column: a preview, three bars ranging 0 to 255 that
 * repaint it on each change, and an OK button.
 */
package flc.ast.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

/**
 * Custom colour picker: red, green and blue bars over a preview; OK hands the colour, as
 * "#RRGGBB", to the listener.
 */
public class ColorDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    /**
     * Indexes 0, 1 and 2 are red, green and blue, the order getColor reads them in.
     */
    private final SeekBar[] bars = new SeekBar[3];
    private final View preview;
    private IListener listener;

    public ColorDialog(@NonNull Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        // The preview is child 0 of the column, 120 pixels tall; the bars become children 1 to 3
        // and OK child 4.
        root.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setOnSeekBarChangeListener(this);
            root.addView(bars[i]);
        }
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // Closing comes first, so the listener runs after the dialog is gone; with no listener
            // OK only closes.
            dismiss();
            if (listener != null) {
                // Masking drops the alpha byte and %06X pads to six digits: bars 255, 128, 0 give
                // 0xFFFF8000 and so "#FF8000", while 0, 0, 255 gives "#0000FF".
                listener.onColor(String.format("#%06X", getColor() & 0xFFFFFF));
            }
        });
        root.addView(ok);
        setContentView(root);
        // Called with a null bar, which onProgressChanged never reads, to paint the first preview
        // black since every bar starts at 0.
        onProgressChanged(null, 0, false);
    }

    public void setListener(IListener listener) { this.listener = listener; }

    private int getColor() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Repaints from all three bars, so which bar moved does not matter.
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    public interface IListener {
        void onColor(String color);
    }
}
