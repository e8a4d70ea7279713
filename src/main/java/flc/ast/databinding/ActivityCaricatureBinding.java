/*
 * Holder for the caricature screen's two image views, filled by BaseAc by field name.
 */
package flc.ast.databinding;

import android.widget.ImageView;

import flc.ast.view.SrcImageView;

/** Views of activity_caricature. */
public class ActivityCaricatureBinding {
    public SrcImageView ivImage;
    public ImageView viewResult;
}
