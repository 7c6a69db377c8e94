/*
 * Writes info-level logcat messages tagged with pos; null content prints as "null".
 */
package app.util.log;

import android.util.Log;

public class AppLog {
    public static void info(String pos, String content) {
        Log.i(pos, content + "");
    }
}
