// Part of the stand-in for the shop's backend server (see Backend). Envelopes the app's
// PQY*Response classes parse.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reply {

    private static Map<String, Object> base(String code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message == null ? "" : message);
        return r;
    }

    /** Success with no payload. */
    public static Map<String, Object> ok() {
        return base("200", "");
    }

    public static Map<String, Object> fail(String code, String message) {
        return base(code, message);
    }

    /** PQYResponse (requestPost). */
    public static Map<String, Object> map(Map m) {
        Map<String, Object> r = base("200", "");
        r.put("commonMapDate", m);
        return r;
    }

    /** PQYArrayResponse (requestArrayPost). */
    public static Map<String, Object> list(List<? extends Map> l) {
        Map<String, Object> r = base("200", "");
        r.put("commonListDate", l == null ? new ArrayList<Map>() : l);
        return r;
    }

    /** PQYArrayHotResponse (requestArrayHotPost): one page of all (pageNo from 1). */
    public static Map<String, Object> page(List<? extends Map> all, int pageNo, int pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        Map<String, Object> r = base("200", "");
        r.put("commonListDate", new ArrayList<Map>(all.subList(from, to)));
        r.put("nextPage", to < all.size() ? "true" : "false");
        r.put("nextPageNo", String.valueOf(pageNo + 1));
        return r;
    }

    /**
     * PQYArrayHotResponse for screens whose pageNo is an item offset (0, size, 2*size ...):
     * the items from start on, nextPageNo = start + pageSize.
     */
    public static Map<String, Object> offset(List<? extends Map> all, int start, int pageSize) {
        if (start < 0) start = 0;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min(start, all.size());
        int to = Math.min(from + pageSize, all.size());
        Map<String, Object> r = base("200", "");
        r.put("commonListDate", new ArrayList<Map>(all.subList(from, to)));
        r.put("nextPage", to < all.size() ? "true" : "false");
        r.put("nextPageNo", String.valueOf(start + pageSize));
        return r;
    }

    /** PQYStringResponse (requestStringPost). */
    public static Map<String, Object> str(String s) {
        Map<String, Object> r = base("200", "");
        r.put("commonStringDate", s);
        r.put("result", s);
        return r;
    }

    /** PQYCommonResponse, PQYGoodResponse, PQYHomeResponse. */
    public static Map<String, Object> result(Map m) {
        Map<String, Object> r = base("200", "");
        r.put("result", m);
        return r;
    }
}
