/*
 * Checks each plug-in method end to end through Host. Helpers write PNGs or 64-byte files into a
 * temporary folder and index them. pick grants the permissions, sends the call and plays the taps.
 * Each test then compares the answers, toasts, opened screens or the picker's orientation. Tap
 * positions depend on the method, since some grids put a camera cell at 0.
 */
package matisse.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import example.PluginExample;
import example.PluginExample.Host;
import f.a.c.a.i_2;
import f.a.c.a.j_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The plug-in's jobs, each through MatissePlugin over the stand-in channel. */
@RunWith(RobolectricTestRunner.class)
public class MatissePluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so each test starts with its own Host.
     */
    private final Host host = new Host();

    /**
     * Writes a blank PNG of the given size and indexes it with duration 0.
     */
    private File image(String name, int width, int height) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.index(file, 0);
        return file;
    }

    private File video(String name, long durationMs) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is 64 zero bytes; only the path and the indexed duration mark it as a
            // video.
            out.write(new byte[64]);
        }
        host.index(file, durationMs);
        return file;
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        // Reads alternating keys and values, so an odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return args;
    }

    /**
     * Returns host.answers itself, so a second pick on the same host sees every answer so far.
     */
    private List<Object> pick(String method, Map<String, Object> args, int... taps) throws InterruptedException {
        host.grantPermissions();
        host.call(method, args);
        host.run(taps);
        return host.answers;
    }

    @Test
    public void selectPhotoAnswersTheImagesPickedBehindTheCameraCell() throws Exception {
        File photo = image("a.png", 300, 200);
        video("v.mp4", 3000);
        File second = image("b.png", 200, 200);
        // The video lies between the images in index order, yet taps 1 and 2 reach both images. So
        // this grid holds the camera cell at 0 and images only.
        assertEquals(List.of(List.of(photo.getAbsolutePath(), second.getAbsolutePath())),
                pick("selectPhoto", args("maxSize", 2), 1, 2));

        Host leaving = new Host();
        leaving.index(photo, 0);
        leaving.grantPermissions();
        leaving.cancel = "picker";
        leaving.call("selectPhoto", args("maxSize", 1));
        leaving.run(1);
        // Leaving the picker with back gives one answer, null.
        assertEquals(Collections.singletonList(null), leaving.answers);
    }

    @Test
    public void selectVideoAnswersTheVideoPicked() throws Exception {
        image("a.png", 300, 200);
        File clip = video("v.mp4", 3000);
        // Tap 0 reaches the video though the image was indexed first, so this grid has no camera
        // cell and no images.
        assertEquals(List.of(List.of(clip.getAbsolutePath())), pick("selectVideo", args("maxSize", 1), 0));
    }

    @Test
    public void selectAllMixesImagesAndVideosOnlyWhenAllowed() throws Exception {
        File photo = image("a.png", 300, 200);
        File clip = video("v.mp4", 3000);
        assertEquals(List.of(List.of(photo.getAbsolutePath(), clip.getAbsolutePath())),
                pick("selectAll", args("maxImageSize", 1, "maxVideoSize", 1, "isCanMixSelect", true), 1, 2));

        Host refusing = new Host();
        refusing.index(photo, 0);
        refusing.index(clip, 3000);
        // No grant here, because the earlier pick granted on the application all this test's hosts
        // share. Without isCanMixSelect, the video tap is refused with a toast and only the photo
        // is answered.
        refusing.call("selectAll", args("maxImageSize", 1, "maxVideoSize", 1));
        refusing.run(1, 2);
        assertEquals(List.of("不能同时选择图片和视频"), refusing.messages);
        assertEquals(List.of(List.of(photo.getAbsolutePath())), refusing.answers);
    }

    @Test
    public void selectFromAlbumAnswersTheImagePicked() throws Exception {
        File photo = image("a.png", 300, 200);
        assertEquals(List.of(List.of(photo.getAbsolutePath())), pick("selectFromAlbum", args("maxSize", 1), 0));
    }

    @Test
    public void clipOneImageAnswersAJpegOfTheAskedRatio() throws Exception {
        File photo = image("a.png", 400, 300);
        // Cutting 400x300 to 16:9 keeps the full width, giving 400x225, so height*16 equals 400*9.
        Object path = pick("clipOneImage", args("scaleX", 16, "scaleY", 9), 1).get(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) path, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(400 * 9, options.outHeight * 16);
        assertTrue(((String) path).contains("matisse_plugin/img_cut/"));

        Host square = new Host();
        square.index(photo, 0);
        square.grantPermissions();
        // Ratios of 0 end as a square of the shorter side, 300x300. options still decodes bounds
        // only.
        square.call("clipOneImage", args("scaleX", 0, "scaleY", 0));
        square.run(1);
        BitmapFactory.decodeFile((String) square.answers.get(0), options);
        assertEquals(300, options.outWidth);
        assertEquals(300, options.outHeight);

        Host leaving = new Host();
        leaving.index(photo, 0);
        leaving.grantPermissions();
        leaving.cancel = "crop";
        leaving.call("clipOneImage", args());
        leaving.run(1);
        assertEquals(Collections.singletonList(null), leaving.answers);
    }

    @Test
    public void unknownMethodsMissingActivityAndWrongArgumentsAnswerNotImplemented() throws Exception {
        // An unknown method answers once, and run stops at that answer.
        assertEquals(List.of(PluginExample.NOT_IMPLEMENTED), pick("cropVideo", args()));
        // Two entries appear because pick returns the shared list, which still holds the first
        // call's answer; the String maxSize adds the second.
        assertEquals(List.of(PluginExample.NOT_IMPLEMENTED, PluginExample.NOT_IMPLEMENTED),
                pick("selectPhoto", args("maxSize", "3")));

        List<Object> answers = new ArrayList<>();
        // This plug-in is never given an engine or activity.
        new MatissePlugin().a(new i_2("selectPhoto", args()), new j_2.d_2() {
            @Override
            public void a(Object value) {
                answers.add(value);
            }

            @Override
            public void a() {
                answers.add(PluginExample.NOT_IMPLEMENTED);
            }
        });
        assertEquals(List.of(PluginExample.NOT_IMPLEMENTED), answers);
    }

    @Test
    public void permissionRefusedForGoodOpensTheSettingsAndNoPicker() throws Exception {
        image("a.png", 300, 200);
        // Nothing is granted in this test, so run refuses the permission screen. The settings page
        // opens, no picker is built and nothing is answered.
        host.call("selectPhoto", args("maxSize", 1));
        host.run(1);
        assertTrue(host.opened.contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        assertTrue(host.screens.isEmpty());
        assertTrue(host.answers.isEmpty());
    }

    @Test
    public void imageSizeFilterRefusesWhatItsRulesForbid() throws Exception {
        // Each file breaks one rule: empty, 21 MiB of length only, 5001 wide, 5001 tall, 500x100,
        // 999 ms, and five minutes plus 1001 ms. Only the 60 s video passes.
        folder.newFile("empty.png");
        host.index(new File(folder.getRoot(), "empty.png"), 0);
        File big = folder.newFile("big.png");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(21L * 1024 * 1024);
        }
        host.index(big, 0);
        image("wide.png", 5001, 10);
        image("tall.png", 10, 5001);
        image("ratio.png", 500, 100);
        video("short.mp4", 999);
        video("long.mp4", 5 * 60 * 1000 + 1001);
        File fine = video("fine.mp4", 60 * 1000);
        // Taps 1 to 8 follow the camera cell in index order; seven raise one toast each, in tap
        // order.
        assertEquals(List.of(List.of(fine.getAbsolutePath())), pick("selectAll",
                args("maxImageSize", 9, "maxVideoSize", 9, "isCanMixSelect", true), 1, 2, 3, 4, 5, 6, 7, 8));
        assertEquals(List.of("无效图片请重新选择", "图片大小不能超过20M",
                "图片宽度不能大于5000像素，请重新处理图片后再上传哦~", "图片高度不能大于5000像素，请重新处理图片后再上传哦~",
                "宽高比不能大于5", "视频时长过短，无法上传", "视频长度不能大于5分钟"), host.messages);
    }

    @Test
    public void sizesBelowOneGiveOneAndOrientationNamesReachThePicker() throws Exception {
        File photo = image("a.png", 300, 200);
        image("b.png", 300, 200);
        // A maxSize of 0 becomes a limit of 1, so the second tap is refused. selectFromAlbum shows
        // no camera cell, so its taps start at 0.
        assertEquals(List.of(List.of(photo.getAbsolutePath())),
                pick("selectFromAlbum", args("maxSize", 0, "screenOrientation", "landscape"), 0, 1));
        assertEquals(List.of("最多只能选择1个文件"), host.messages);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.screens.get(0).getRequestedOrientation());

        // The unmatched name upside-down and a null value both end as portrait.
        String[] names = {"sensor", "portrait", "upside-down", null};
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT};
        for (int i = 0; i < names.length; i++) {
            Host other = new Host();
            other.index(photo, 0);
            other.grantPermissions();
            other.call("selectFromAlbum", args("screenOrientation", names[i]));
            other.run(0);
            assertEquals(names[i], expected[i], other.screens.get(0).getRequestedOrientation());
        }
    }
}
