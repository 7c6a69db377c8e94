/*
 * Drives MatissePlugin under Robolectric as a Flutter host and a user would. Host builds a resumed
 * activity, registers MediaStoreProvider and attaches the plug-in. index fills the media store,
 * and call sends one method and records every reply. run then plays each screen the host activity
 * starts for a result, until an answer arrives or nothing more opens. The run test takes its
 * settings from system properties and prints the toasts, the unplayed screens and the answers,
 * with the type and size of any answer that names a file.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.ztstech.matisse_android_plugin.clip.TailorImageActivity;

import app.media.picker.PickerLauncher;
import f.a.c.a.i_2;
import f.a.c.a.j_2;
import io.flutter.embedding.engine.g.c.c_2;
import matisse.plugin.IdResources;
import matisse.plugin.MatissePlugin;
import media.store.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: does the Flutter engine's part around MatissePlugin (the channel, the activity and its
 * results) and the user's part (permissions, taps on the picker's grid, confirm, crop), then prints
 * what the plug-in answered. Run by the README's start command, with these properties:
 * media (path or path:durationMs, comma separated), call (the method), args (key=value, comma
 * separated), taps (grid positions, the camera cell first where shown), refuse (true refuses the
 * permissions), cancel (picker or crop: the screen the user leaves without confirming).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    public static final String CHANNEL = "plugins.flutter.ztstech.com/matisse_plugin";
    /**
     * Recorded when the reply's no-argument method fires; it is a String, so tests compare it with
     * equals.
     */
    public static final Object NOT_IMPLEMENTED = "not implemented";

    /** One plug-in attached to an engine and an activity, with what it answered and showed. */
    public static class Host {
        /**
         * setup() leaves the activity created, started and resumed. It is declared before binding
         * because field initialisers run in declaration order and binding takes this activity.
         */
        public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        /**
         * Holds one entry per reply, in arrival order. next() stops as soon as it holds anything,
         * and a picker left without confirming adds null.
         */
        public final List<Object> answers = new ArrayList<>();
        /**
         * Holds one toast text for each picker tap that raised a toast.
         */
        public final List<String> messages = new ArrayList<>();
        public final List<String> opened = new ArrayList<>();
        public final List<Activity> screens = new ArrayList<>();
        /** "picker" or "crop": the screen on which the user cancels instead of confirming. */
        public String cancel;
        private final io.flutter.embedding.engine.a_2 engine = new io.flutter.embedding.engine.a_2();
        /**
         * The same engine and binding serve the plug-in for the Host's whole life.
         */
        private final c_2 binding = new c_2(activity);

        public Host() {
            // Registered under the media authority, so MediaStore.Files.getContentUri("external"),
            // used by index and by the picker's query, reaches this provider.
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            MatissePlugin plugin = new MatissePlugin();
            plugin.a(new io.flutter.embedding.engine.g.a_2.b_2(engine));
            plugin.a(binding);
        }

        /** Indexes a file in the media store, a video with its duration. */
        public void index(File file, long durationMs) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("duration", durationMs);
            activity.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        }

        public void grantPermissions() {
            // Grants on the application's shadow, so the grant holds for the rest of the test and
            // for every Host made in it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PickerLauncher.permissions);
        }

        public void call(String method, Map<String, Object> args) {
            // Records both outcomes: a(Object) adds the value, which may be null, and a() adds
            // NOT_IMPLEMENTED.
            engine.d().a(CHANNEL, new i_2(method, args), new j_2.d_2() {
                @Override
                public void a(Object value) {
                    answers.add(value);
                }

                @Override
                public void a() {
                    answers.add(NOT_IMPLEMENTED);
                }
            });
        }

        /** Plays the user until the call is answered or no screen opens. */
        public void run(int... taps) throws InterruptedException {
            // Each pass plays one started screen and feeds its result back, which may start
            // another, such as the crop screen after the picker.
            for (IntentForResult started = next(); started != null; started = next()) {
                // Explicit intents are named by class, implicit ones such as the settings page by
                // their action.
                String screen = started.intent.getComponent() != null
                        ? started.intent.getComponent().getClassName() : started.intent.getAction();
                // The permission screen only appears here when nothing was granted beforehand, and
                // it is always refused.
                if (screen.equals(BridgeActivity.class.getName())) {
                    refuse(Robolectric.buildActivity(BridgeActivity.class, started.intent).setup().get());
                } else if (screen.equals(c.l.a.g_2.class.getName())) {
                    Activity picker = Robolectric.buildActivity(c.l.a.g_2.class, started.intent).setup().get();
                    screens.add(picker);
                    GridView grid = picker.findViewById(android.R.id.list);
                    // Taps run in the given order, so positions count the camera cell when the
                    // grid shows one; tapping a picked item again unpicks it.
                    for (int position : taps) {
                        // Comparing the toast count before and after keeps only a toast raised by
                        // this tap.
                        int shown = ShadowToast.shownToastCount();
                        // The clicked view is a fresh cell from the adapter, and the id is the
                        // position, as the adapter's getItemId gives.
                        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
                        if (ShadowToast.shownToastCount() > shown) {
                            messages.add(ShadowToast.getTextOfLatestToast());
                        }
                    }
                    // Back leaves the picker with the default canceled result and no data.
                    if ("picker".equals(cancel)) {
                        picker.onBackPressed();
                    } else {
                        picker.findViewById(android.R.id.button1).performClick();
                    }
                    // The picker was built apart from the host activity, so its result is
                    // forwarded here by hand.
                    answer(started, picker);
                } else if (screen.equals(TailorImageActivity.class.getName())) {
                    Activity crop = Robolectric.buildActivity(TailorImageActivity.class, started.intent).setup().get();
                    // A cancel value of crop clicks the cancel view; any other value clicks the
                    // clip view.
                    crop.findViewById("crop".equals(cancel) ? IdResources.tv_cancel : IdResources.tv_clip).performClick();
                    answer(started, crop);
                } else {
                    opened.add(screen);
                }
            }
        }

        private void refuse(Activity bridge) {
            // Answers the bridge's last request with PERMISSION_DENIED for each permission,
            // through the bridge's own callback.
            ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
            int[] denied = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        }

        private void answer(IntentForResult started, Activity screen) {
            // Passes on the original request code and the result the screen set, which is
            // RESULT_CANCELED with null data if it set none.
            binding.a(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }

        /** The next screen the host activity opens, or null once the call is answered or nothing opens. */
        private IntentForResult next() throws InterruptedException {
            // Allows at most 300 rounds of 10 ms sleep, about three seconds, and an answer already
            // recorded ends the wait at once.
            for (int i = 0; i < 300 && answers.isEmpty(); i++) {
                // Idling runs posted work first, which may start the next screen or deliver the
                // answer.
                shadowOf(Looper.getMainLooper()).idle();
                IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                if (started != null) {
                    return started;
                }
                Thread.sleep(10);
            }
            return null;
        }
    }

    @Test
    public void run() throws InterruptedException {
        Host host = new Host();
        // Each entry is a path or path:durationMs. For example /x/v.mp4:3000 indexes 3000 ms, a
        // bare path gets 0, and empty entries are skipped.
        for (String medium : System.getProperty("media", "").split(",")) {
            if (!medium.isEmpty()) {
                String[] parts = medium.split(":");
                host.index(new File(parts[0]), parts.length > 1 ? Long.parseLong(parts[1]) : 0);
            }
        }
        Map<String, Object> args = new HashMap<>();
        for (String arg : System.getProperty("args", "").split(",")) {
            // The limit of 2 keeps any later '=' inside the value; entries without '=' are
            // dropped.
            String[] pair = arg.split("=", 2);
            if (pair.length == 2) {
                // Digit strings become Integer, true and false become Boolean, and the rest stay
                // String. For example, maxSize=2,isCanMixSelect=true gives 2 and true. Digits past
                // int range throw NumberFormatException.
                args.put(pair[0], pair[1].matches("-?\\d+") ? (Object) Integer.valueOf(pair[1])
                        : pair[1].matches("true|false") ? (Object) Boolean.valueOf(pair[1]) : pair[1]);
            }
        }
        // Permissions stay ungranted only when the refuse property is true, ignoring case.
        if (!Boolean.getBoolean("refuse")) {
            host.grantPermissions();
        }
        host.cancel = System.getProperty("cancel");
        host.call(System.getProperty("call", "selectPhoto"), args);
        List<Integer> taps = new ArrayList<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                taps.add(Integer.valueOf(tap.trim()));
            }
        }
        host.run(taps.stream().mapToInt(Integer::intValue).toArray());
        for (String message : host.messages) {
            System.out.println("message: " + message);
        }
        for (String screen : host.opened) {
            System.out.println("opened: " + screen);
        }
        for (Object answer : host.answers) {
            System.out.println("answer: " + answer);
            // Decoding only the bounds reads the file's type and size without loading its pixels.
            if (answer instanceof String && new File((String) answer).isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile((String) answer, options);
                System.out.println("image: " + options.outMimeType + " " + options.outWidth + "x" + options.outHeight);
            }
        }
        if (host.answers.isEmpty()) {
            System.out.println("answer: none");
        }
    }
}
