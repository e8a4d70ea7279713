// Stand-in for the maker's API helpers: the paging parameters of a request.
package stark.common.api;

import java.util.*;

public class StkApi {
    public static Map<String, String> createParamMap(int page, int pageSize) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }
}
