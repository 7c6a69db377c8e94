package c.l.a;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

/** Stand-in for the picker library's entry point: starts a request and reads the picker's answer. */
public final class a_2 {
    static final String EXTRA_RESULT_PATHS = "c.l.a.result_paths";

    private final Activity activity;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    public k_2 a(Set<b_2> types) {
        return a(types, true);
    }

    /** exclusive: images and videos may not be mixed in one selection. */
    public k_2 a(Set<b_2> types, boolean exclusive) {
        return new k_2(activity, types, exclusive);
    }

    /** The chosen paths out of the picker's answer. */
    public static List<String> a(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_PATHS);
    }
}
