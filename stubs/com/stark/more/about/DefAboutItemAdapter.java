// Stand-in for the maker's about list: AboutItem rows (type 1), drawn by AboutItemProvider.
package com.stark.more.about;

import androidx.annotation.NonNull;
import app.about.provider.AboutItemProvider;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import java.util.List;

public class DefAboutItemAdapter extends BaseProviderMultiAdapter<Object> {

    @SuppressWarnings("unchecked")
    public DefAboutItemAdapter() {
        addItemProvider(new AboutItemProvider(this));
    }

    @Override
    protected int getItemType(@NonNull List<?> data, int position) { return 1; }

    public int getRealDataCount() {
        return getData().size();
    }
}
