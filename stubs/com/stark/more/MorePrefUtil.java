// Stand-in for the maker's settings helper: whether the personal recommendation row shows, on by
// default.
package com.stark.more;

public class MorePrefUtil {
    public static boolean showPersonalRecommend() {
        return MoreUiUtil.prefs().getBoolean("showPersonalRecommend", true);
    }
}
