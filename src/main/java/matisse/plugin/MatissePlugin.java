/*
 * Registers itself on a channel named "plugins.flutter.ztstech.com/matisse_plugin" and starts a
 * media picker from the attached Activity for each named call. It answers the call later, from
 * activity results. The call handler keeps the caller's result object in a field and reads the
 * options. a(int, int, Intent) then does one of three things: answers with the picked list
 * (request 10); passes the first pick to TailorImageActivity (request 30) and answers with the
 * cropped path when that returns; or answers null when nothing is confirmed. The overloads taking
 * a binding attach and detach the channel and the Activity, and each answer clears the single
 * pending result.
 */
package matisse.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.ztstech.matisse_android_plugin.clip.TailorImageActivity;

import f.a.c.a.i_2;
import f.a.c.a.j_2;
import f.a.c.a.l;

import app.media.picker.PickerLauncher;

import io.flutter.embedding.engine.g.a_2;

import java.io.File;
import java.util.List;

public class MatissePlugin implements a_2, j_2.c_2, io.flutter.embedding.engine.g.c.a_2, l.a_2 {

    /**
     * Every picker and the cropper start from this Activity. It is null before an attach and after
     * a().
     */
    private Activity activity;
    private j_2 channel;
    /**
     * Holds the pending answer for the latest call and is set to null right after it is answered.
     * Later activity results then find it null and send nothing.
     */
    private j_2.d_2 result;

    /**
     * The crop ratio parts from the latest call, defaulting to 1. They are kept in fields because
     * the crop starts only when request 30 returns, after the call handler has finished.
     */
    private int scaleX;
    private int scaleY;

    private io.flutter.embedding.engine.g.c.c_2 activityBinding;

    @Override
    public void a() {
        activityBinding.b(this);
        activity = null;
        activityBinding = null;
        f.a.a_2.a("zxx", "销毁binding");
    }

    @Override
    public void a(i_2 call, j_2.d_2 result) {
        // With a null call or result there is nothing to answer into, so it returns without a
        // reply.
        if (null == call || null == result) {
            return;
        }
        try {
            // Stored before any option is read, so both the catch block and the activity-result
            // paths can answer it.
            this.result = result;
            // A missing count becomes 0 and atLeastOne lifts it to 1, so an absent or -5 maxSize
            // gives 1. A value that is not an Integer throws ClassCastException, and the catch
            // turns that into result.a().
            int maxImageSize = atLeastOne(call.a("maxImageSize") != null ? (Integer) call.a("maxImageSize") : 0);
            int maxVideoSize = atLeastOne(call.a("maxVideoSize") != null ? (Integer) call.a("maxVideoSize") : 0);
            int maxSize = atLeastOne(call.a("maxSize") != null ? (Integer) call.a("maxSize") : 0);
            boolean isCanMixSelect = call.a("isCanMixSelect") != null ? (boolean) call.a("isCanMixSelect") : false;
            String orientation = call.a("screenOrientation");
            int ori = parseOrientation(orientation);
            // spanCount and the scales are not clamped here. A zero scale is replaced by 1 only
            // when the crop starts.
            int spanCount = call.a("spanCount") != null ? (int) call.a("spanCount") : 3;
            scaleX = call.a("scaleX") != null ? (int) call.a("scaleX") : 1;
            scaleY = call.a("scaleY") != null ? (int) call.a("scaleY") : 1;
            // Every option is read whatever the name, but each case uses only some of them:
            // clipOneImage takes no count, and selectAll uses the two per-type counts instead of
            // maxSize.
            switch (call.a) { //方法名字
                case "selectPhoto":
                    PickerLauncher.pickImagesFromSet(activity, maxSize, c.l.a.b_2.c(), ori, spanCount);
                    break;
                case "selectVideo":
                    PickerLauncher.pickImagesQuick(activity, maxSize, c.l.a.b_2.d(), ori, spanCount);
                    break;
                case "selectAll":
                    PickerLauncher.pickMediaWithProvider(activity, maxImageSize, maxVideoSize, isCanMixSelect, ori, spanCount);
                    break;
                case "clipOneImage":
                    PickerLauncher.pickMediaFromSet(activity, c.l.a.b_2.c(), ori, spanCount);
                    break;
                case "selectFromAlbum"://从相册界面开始选取
                    PickerLauncher.pickImages(activity, maxSize, ori, spanCount);
                    break;
                default:
                    result.a();
                    this.result = null;
                    break;
            }
        } catch (Exception e) {
            f.a.a_2.a("zxx", "媒体选择异常:" + e.toString());
            e.printStackTrace();
            result.a();
            this.result = null;
        }
    }

    @Override
    public void a(a_2.b_2 binding) {
        channel = new j_2(binding.c().d(), "plugins.flutter.ztstech.com/matisse_plugin");
        channel.a(this);

    }

    @Override
    public void a(io.flutter.embedding.engine.g.c.c_2 binding) {
        if (binding == null) {
            return;
        }
        this.activityBinding = binding;
        activity = activityBinding.f();
        // Registers this with the binding so activity results arrive in a(int, int, Intent). Both
        // a() and b() undo this with b(this).
        binding.a(this);
        f.a.a_2.a("zxx", "获取到activity：" + activity.toString());
    }

    private int atLeastOne(int size) {
        if (size < 1) {
            size = 1;
        }
        return size;
    }

    /**
     * The match is case-sensitive. "landscape" gives LANDSCAPE and "sensor" gives SENSOR, while
     * null, "", "portrait" and anything else, such as "Landscape", give PORTRAIT.
     */
    private int parseOrientation(String orientation) {
        if (TextUtils.isEmpty(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (TextUtils.equals(orientation, "landscape")) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (TextUtils.equals(orientation, "portrait")) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (TextUtils.equals(orientation, "sensor")) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (null == data || null == result) {
                return false;
            }
            List<String> mSelected = c.l.a.a_2.a(data);
            if (null == mSelected || mSelected.isEmpty()) {
                return false;
            }
            // The loop only logs, writing blank entries as an empty string. mSelected is passed on
            // unchanged.
            for (String uri : mSelected) {
                String path = "";
                if (!TextUtils.isEmpty(uri)) {
                    path = uri;
                }
                f.a.a_2.a("zxx", path);
            }
            result.a(mSelected);
            result = null;
        }
        // A confirmed request 30 does not answer the pending call. The first selection goes to the cropper,
        // and the answer comes when request 20 returns.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            if (null == data || null == result) {
                return false;
            }
            List<String> mSelected = c.l.a.a_2.a(data);
            if (null == mSelected || mSelected.isEmpty()) {
                return false;
            }
            String path = mSelected.get(0);
            // The output file is named after the current time in milliseconds with .jpg, under
            // matisse_plugin/img_cut in external storage.
            File outFile = new File(Environment.getExternalStorageDirectory() + "/matisse_plugin/img_cut", System.currentTimeMillis() + ".jpg");
            // Only zero is replaced: scaleX 0 with scaleY 16 gives x 1 and y 16. Negative values
            // pass through.
            int x = scaleX == 0 ? 1 : scaleX;
            int y = scaleY == 0 ? 1 : scaleY;
            TailorImageActivity.start(activity, path, outFile.getPath(), x, y);
        }
        if (requestCode == TailorImageActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (null == data || null == result) {
                return false;
            }
            String newImagePath = TailorImageActivity.ClipResult.fromIntent(data).getImagePath();
            result.a(newImagePath);
            result = null;
            f.a.a_2.a("zxx", "裁剪后的图片:" + newImagePath);
        }
        // A picker or cropper left without confirming answers the pending call with null.
        if ((requestCode == 10 || requestCode == 30 || requestCode == TailorImageActivity.REQUEST_CODE) && resultCode != Activity.RESULT_OK && null != result) {
            result.a(null);
            result = null;
        }
        return false;
    }

    @Override
    public void b() {
        // Unlike a(), this keeps activity and activityBinding set until b(c_2) replaces them.
        activityBinding.b(this);
    }

    @Override
    public void b(a_2.b_2 binding) {
        // Drops the pending result and the channel without answering.
        result = null;
        channel = null;
    }

    @Override
    public void b(io.flutter.embedding.engine.g.c.c_2 binding) {
        if (binding == null) {
            return;
        }
        // Takes the same steps as a(c_2) when an Activity is attached again after b().
        this.activityBinding = binding;
        activity = activityBinding.f();
        binding.a(this);
        f.a.a_2.a("zxx", "重配置获取到activity：" + activity.toString());
    }

}
