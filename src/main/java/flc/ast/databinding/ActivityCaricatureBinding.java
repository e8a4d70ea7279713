package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import flc.ast.R;
import flc.ast.view.SrcImageView;

/** Views of activity_caricature. */
public class ActivityCaricatureBinding {
    public final SrcImageView ivImage;
    public final ImageView viewResult;

    public ActivityCaricatureBinding(View root) {
        ivImage = root.findViewById(R.id.iv_image);
        viewResult = root.findViewById(R.id.view_result);
    }
}
