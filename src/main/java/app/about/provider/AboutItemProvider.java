/*
 * Binds about-screen rows in a multi-type list under view type 1 with layout item_def_about.
 * convert casts each item to AboutItem and checks the adapter passed in to tell whether the row is
 * the last real one.
 */
package app.about.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.more.about.DefAboutItemAdapter;
import com.stark.more.entity.AboutItem;

import flc.ast.R;

public final class AboutItemProvider extends BaseItemProvider {
    public final DefAboutItemAdapter adapter;

    public AboutItemProvider(DefAboutItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getItemViewType() {
        return 1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_def_about;
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        // An item of any other class routed here makes this cast throw ClassCastException.
        holder.setText(R.id.about_title, ((AboutItem) item).getTitle());
        // the divider is hidden on the last item
        holder.setVisible(R.id.about_divider, holder.getAdapterPosition() != adapter.getRealDataCount() - 1);
    }
}
