/*
 * Adapter drawing one swatch per colour entry: the inner view takes the parsed colour, and the
 * whole item is painted orange when the entry is selected, transparent otherwise.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.bean.MyColorBean;

/** A swatch per colour; the selected one is framed in orange. */
public class ColorAdapter extends BaseQuickAdapter<MyColorBean, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyColorBean item) {
        // Color.parseColor throws for a string it cannot parse.
        holder.setBackgroundColor(R.id.color, Color.parseColor(item.getColor()));
        holder.itemView.setBackgroundColor(item.isSelect() ? 0xFFFF9800 : Color.TRANSPARENT);
    }
}
