// Stand-in for the drawing library's pen: colour, size and whether it erases.
package com.vilyever.drawingview.brush.drawing;

public class PenBrush {
    private int color;
    private float size;
    private boolean eraser;

    public static PenBrush defaultBrush() { return new PenBrush(); }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public float getSize() { return size; }

    public void setSize(float size) { this.size = size; }

    public boolean isEraser() { return eraser; }

    public void setIsEraser(boolean eraser) { this.eraser = eraser; }
}
