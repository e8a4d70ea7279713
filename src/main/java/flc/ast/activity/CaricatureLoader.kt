/*
 * Loads the image at CaricatureActivity.imgUri into the activity's image view. It reads the EXIF
 * rotation, decodes a subsampled bitmap, rotates it upright and scales it to fit the view's first
 * measured size. The result is stored on the activity, a copy is shown, and the result view
 * replaces the image view. Any failure only dismisses the dialog. The stream is opened three times
 * because each decode consumes it.
 */
package flc.ast.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import androidx.exifinterface.media.ExifInterface
import imageload.ImgUriLoader
import java.io.InputStream

class CaricatureLoader(val act: CaricatureActivity) : Runnable {
    override fun run() {
        val mDataBinding = act.mDataBinding
        // A negative max width means the view has not been measured yet. The first run records
        // ivImage's size, and later runs reuse that size even if the view was resized.
        if (CaricatureActivity.getMaxWidth(act) < 0) {
            CaricatureActivity.setMaxWidth(act, mDataBinding.ivImage.width)
            CaricatureActivity.setMaxHeight(act, mDataBinding.ivImage.height)
        }
        val imgUri = CaricatureActivity.imgUri
        val maxWidth = CaricatureActivity.getMaxWidth(act)
        val maxHeight = CaricatureActivity.getMaxHeight(act)
        var bitmap: Bitmap? = null
        try {
            // Rotation taken from the EXIF orientation tag
            val exifStream: InputStream? = ImgUriLoader.openStream(imgUri)
            // A stream that cannot be opened, or any orientation other than the three rotations,
            // such as a mirrored one, counts as no rotation.
            val degree = if (exifStream != null) {
                when (exifStream.use { ExifInterface(it) }.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } else {
                0
            }

            // Read the bounds only, to pick the sample size
            val boundsOptions = BitmapFactory.Options()
            boundsOptions.inJustDecodeBounds = true
            val boundsStream: InputStream? = ImgUriLoader.openStream(imgUri)
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
            // are decoded.
            boundsStream.use { BitmapFactory.decodeStream(it, null, boundsOptions) }

            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
            // A 4000 by 3000 image fitting 1000 by 1000 gives max(4, 3) = 4. The decoder rounds
            // the sample size down to a power of two, and values below 1 act as 1. A max dimension
            // of 0 makes the division throw, which the catch turns into the dismiss path.
            decodeOptions.inSampleSize =
                Math.max(boundsOptions.outWidth / maxWidth, boundsOptions.outHeight / maxHeight)
            val decodeStream: InputStream? = ImgUriLoader.openStream(imgUri)
            var decoded = decodeStream.use { BitmapFactory.decodeStream(it, null, decodeOptions) }

            if (degree != 0) {
                val rotateMatrix = Matrix()
                rotateMatrix.postRotate(degree.toFloat())
                val rotated = Bitmap.createBitmap(
                    decoded!!, 0, 0, decoded.width, decoded.height, rotateMatrix, true
                )
                // createBitmap can return the same object, so the source is recycled only when a
                // new bitmap was made.
                if (decoded != rotated) {
                    decoded.recycle()
                }
                decoded = rotated
            }

            // Scale to fit inside the view bounds, keeping the aspect ratio
            val fitMatrix = Matrix()
            val source = decoded!!
            fitMatrix.setRectToRect(
                RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
                RectF(0f, 0f, maxWidth.toFloat(), maxHeight.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
            val values = FloatArray(9)
            fitMatrix.getValues(values)
            // Under ScaleToFit.CENTER, entries 0 and 4 are the equal x and y scales, so 1000 by
            // 750 fitted to 800 by 800 scales by 0.8 to 800 by 600.
            bitmap = Bitmap.createScaledBitmap(
                source,
                (source.width * values[0]).toInt(),
                (source.height * values[4]).toInt(),
                true
            )
            if (bitmap != source) {
                source.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A thrown exception, including the NullPointerException from a failed decode, leaves
        // bitmap null, so only the dialog is dismissed.
        if (bitmap == null) {
            act.dismissDialog()
            return
        }
        CaricatureActivity.setImgBitmap(act, bitmap)
        val layoutParams = mDataBinding.ivImage.layoutParams
        // The view is sized to match the fitted bitmap exactly.
        layoutParams.width = CaricatureActivity.getImgBitmap(act)!!.width
        layoutParams.height = CaricatureActivity.getImgBitmap(act)!!.height
        mDataBinding.ivImage.layoutParams = layoutParams
        // The view receives a copy with the same config and mutability, so the stored bitmap stays
        // separate from the displayed one.
        mDataBinding.ivImage.setImageSrc(
            CaricatureActivity.getImgBitmap(act)!!.copy(
                CaricatureActivity.getImgBitmap(act)!!.config, CaricatureActivity.getImgBitmap(
                    act
                )!!.isMutable
            ), true
        )
        // The image view is hidden and the result view is shown before the dialog closes.
        mDataBinding.ivImage.visibility = View.GONE
        mDataBinding.viewResult.visibility = View.VISIBLE
        act.dismissDialog()
    }

}
