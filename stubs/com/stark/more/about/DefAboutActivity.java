// Stand-in for the maker's about page: the app's name and version as about rows.
package com.stark.more.about;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.recyclerview.widget.*;
import com.stark.more.entity.AboutItem;
import java.util.Arrays;

public class DefAboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        DefAboutItemAdapter adapter = new DefAboutItemAdapter();
        list.setAdapter(adapter);
        PackageManager pm = getPackageManager();
        try {
            adapter.setList(Arrays.asList(new AboutItem(getApplicationInfo().loadLabel(pm).toString()),
                    new AboutItem("Version " + pm.getPackageInfo(getPackageName(), 0).versionName)));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        setContentView(list);
    }
}
