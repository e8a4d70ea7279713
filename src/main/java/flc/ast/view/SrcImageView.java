package flc.ast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a source bitmap that it owns; with recycleOld the one it showed before is recycled. */
public class SrcImageView extends ImageView {
    private Bitmap src;

    public SrcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSrc(Bitmap bitmap, boolean recycleOld) {
        if (recycleOld && src != null) {
            src.recycle();
        }
        src = bitmap;
        setImageBitmap(bitmap);
    }
}
