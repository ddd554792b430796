// Part of the stand-in for the shop's backend server (see Backend). One form-encoded POST as the
// app's OkHttpManager sends it.
package backend;

import java.util.Map;

public class Req {
    public final String path;
    public final Map<String, String> form;
    public final Backend backend;

    public Req(String path, Map<String, String> form, Backend backend) {
        this.path = path;
        this.form = form;
        this.backend = backend;
    }

    /** Form value or null. */
    public String p(String key) {
        return form.get(key);
    }

    /** Form value as int, def when absent or not a number. */
    public int i(String key, int def) {
        String v = form.get(key);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String token() {
        return form.get("token");
    }

    /** The member of the token, or null. */
    public Store.Member member() {
        return backend.store().memberByToken(token());
    }
}
