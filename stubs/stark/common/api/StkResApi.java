// Stand-in for the maker's resource API client: a GET of the url with the params, off the main
// thread; the reply's "data" rows reach the callback on the main thread.
package stark.common.api;

import android.os.*;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.json.*;
import stark.common.bean.StkResBean;

public class StkResApi {

    public static void getTagResourceList(Object owner, String url, Map<String, String> params, boolean cache, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        StringBuilder request = new StringBuilder(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.append(request.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(param.getValue());
        }
        new Thread(() -> {
            try (InputStream in = new URL(request.toString()).openStream()) {
                JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
                List<StkResBean> rows = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    rows.add(new StkResBean(row.getString("name"), row.getString("url")));
                }
                main.post(() -> callback.onResult(true, null, rows));
            } catch (Exception e) {
                main.post(() -> callback.onResult(false, e.toString(), null));
            }
        }).start();
    }

    public interface Callback {
        void onResult(boolean success, String message, List<StkResBean> rows);
    }
}
