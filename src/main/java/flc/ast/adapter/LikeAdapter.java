/*
 * Adapter for the like list showing each resource's name in the platform's one-line list item,
 * whose text view is android.R.id.text1.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import stark.common.bean.StkResBean;

/** A row per resource, showing its name. */
public class LikeAdapter extends BaseQuickAdapter<StkResBean, BaseViewHolder> {

    public LikeAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StkResBean item) {
        holder.setText(android.R.id.text1, item.getName());
    }
}
