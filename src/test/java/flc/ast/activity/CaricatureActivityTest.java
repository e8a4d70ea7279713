package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import flc.ast.HomeActivity;
import flc.ast.Start;
import flc.ast.databinding.ActivityCaricatureBinding;

@RunWith(RobolectricTestRunner.class)
public class CaricatureActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Uri jpeg(int width, int height, int orientation) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** Runs the screen with ivImage measuring 200x200 until the loader has run; gives the shown bitmap. */
    private static Bitmap load(ActivityController<CaricatureActivity> controller) {
        ActivityCaricatureBinding b = controller.create().get().mDataBinding;
        b.ivImage.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.viewResult.getVisibility());
        Bitmap shown = ((BitmapDrawable) b.viewResult.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), b.ivImage.getLayoutParams().width);
        assertEquals(shown.getHeight(), b.ivImage.getLayoutParams().height);
        return shown;
    }

    @Test
    public void photoPickedAtHomeIsTurnedAndFitted() throws Exception {
        HomeActivity home = Start.home();
        Start.buttons(home).getChildAt(3).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(jpeg(400, 300, 6)));
        Bitmap shown = load(Robolectric.buildActivity(CaricatureActivity.class, shadowOf(home).getNextStartedActivity()));
        assertEquals(150, shown.getWidth());
        assertEquals(200, shown.getHeight());
    }

    @Test
    public void uprightPictureLargerThanTheViewIsSampledAndFitted() throws Exception {
        CaricatureActivity.imgUri = jpeg(1000, 400, ExifInterface.ORIENTATION_NORMAL);
        Bitmap shown = load(Robolectric.buildActivity(CaricatureActivity.class));
        assertEquals(200, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }
}
