/*
 * Photo screen whose state the loader task reads and writes through the static accessors. initData
 * shows a loading dialog and queues the loader on ivImage, and storing the bitmap also shows it in
 * viewResult.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityCaricatureBinding;

/** Photo screen: the caller sets imgUri; CaricatureLoader fits it to ivImage, viewResult shows it. */
public class CaricatureActivity extends BaseAc<ActivityCaricatureBinding> {
    /**
     * Static, so it must be set before the screen starts; nothing here clears it.
     */
    public static Uri imgUri;

    private int maxWidth = -1;
    private int maxHeight;
    private Bitmap imgBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_caricature;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        showDialog(getString(R.string.loading));
        // View.post holds the loader until ivImage is attached, so it runs after onCreate returns
        // rather than inside it.
        mDataBinding.ivImage.post(new CaricatureLoader(this));
    }

    static int getMaxWidth(CaricatureActivity act) { return act.maxWidth; }

    static void setMaxWidth(CaricatureActivity act, int maxWidth) { act.maxWidth = maxWidth; }

    static int getMaxHeight(CaricatureActivity act) { return act.maxHeight; }

    static void setMaxHeight(CaricatureActivity act, int maxHeight) { act.maxHeight = maxHeight; }

    static Bitmap getImgBitmap(CaricatureActivity act) { return act.imgBitmap; }

    static void setImgBitmap(CaricatureActivity act, Bitmap imgBitmap) {
        // Storing and displaying happen together, so the loader needs one call for both.
        act.imgBitmap = imgBitmap;
        act.mDataBinding.viewResult.setImageBitmap(imgBitmap);
    }
}
