package f.a.c.a;

import android.content.Intent;

/** Stand-in for the Flutter plug-in registry's activity result listener. */
public interface l {
    interface a_2 {
        boolean a(int requestCode, int resultCode, Intent data);
    }
}
