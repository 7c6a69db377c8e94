package f.a;

/** Stand-in for the Flutter engine's log: one line to the Android log. */
public class a_2 {
    public static void a(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
