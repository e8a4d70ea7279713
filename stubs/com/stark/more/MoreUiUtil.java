// Stand-in for the maker's settings helper: personal recommendation, kept in the app's preferences,
// on at first.
package com.stark.more;

import android.app.ActivityThread;
import android.content.*;

public class MoreUiUtil {
    static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("more", Context.MODE_PRIVATE);
    }

    public static boolean isPersonalRecommendOpened() {
        return prefs().getBoolean("personalRecommend", true);
    }

    public static void setPersonalRecommendOpened(boolean opened) {
        prefs().edit().putBoolean("personalRecommend", opened).apply();
    }
}
