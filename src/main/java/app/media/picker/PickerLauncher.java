/*
 * Opens a picker from an Activity in five preset modes, each behind the same runtime permission
 * request. Every method passes the shared permissions array to AndPermission and logs the outcome
 * through AppLog. On denial it opens the settings screen only when the permissions are permanently
 * denied. On grant it builds a k_2 from a_2.a(activity), applies that mode's options, installs an
 * ImageSizeFilter capped at 20 MiB, and ends the chain with an a(int) call. No picker setup
 * happens until start() leads to the grant callback.
 */
package app.media.picker;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import c.l.a.a_2;
import c.l.a.b_2;
import c.l.a.k_2;
import matisse.plugin.PickerTheme;
import app.util.log.AppLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Set;

public class PickerLauncher
{
    /**
     * Both requested and re-checked on denial by every entry point, so editing this public mutable
     * array changes all five modes at once.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * 纯图片模式
     */
    public static void pickImages(final Activity activity, final int selectableNum, final int orientation, final int spanCount)
    {
        AndPermission.with(activity).runtime().permission(permissions).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "拒绝");
                // A plain denial only logs; the settings screen opens only once the permissions
                // are permanently denied.
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    PermissionSettings.openSettings(activity);
                }
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "允许");

                k_2 matisse = a_2.a(activity)
                        .a(b_2.c());
                matisse.e(PickerTheme.Matisse_Zhihu);
                // Only a selectableNum of 2 or more passes true.
                matisse.b(selectableNum>1);  // 默认false，单选的话不用管这个

                // 20971520 bytes and a ratio of 5, so a 5000x1000 image is already rejected.
                matisse.a(new ImageSizeFilter(get20MB(), 5));

                matisse.c(true)
                        .b(selectableNum)
                        .d(spanCount)
                        .c(orientation)
                        .a(new c.l.a.l.b.a_2())
                        .a(10);
            }
        }).start();

    }

    // 纯视频模式、纯图片模式（含拍摄功能）
    // fileProvider参数  activity.getPackageName() + ".fileProvider"
    public static void pickMediaWithProvider(final Activity activity, final int maxImageSize, final int maxVideoSize, final boolean isCanMixSelect, final int orientation, final int spanCount)
    {
        // The same package name forms the FileProvider authority passed to c.l.a.n.a.b_2 below.
        Log.d("dev", "打印包名：" + activity.getPackageName());
        // 判断权限
        AndPermission.with(activity).runtime().permission(permissions).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "拒绝");
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    PermissionSettings.openSettings(activity);
                }
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "允许");

                // 包含图片和视频
                k_2 matisse = a_2.a(activity)
                        .a(b_2.a(),
                                !isCanMixSelect);  // 不可混选时只选一种类型
                // These two flags are set to true whatever the arguments are.
                matisse.b(true);
                matisse.a(true);

                // true使用FileProvider，false使用Tool
                matisse.a(new c.l.a.n.a.b_2(true,activity.getPackageName() + ".fileProvider"));
                // Only this mode passes separate image and video limits.
                matisse.a(maxImageSize, maxVideoSize);

                matisse.a(new ImageSizeFilter(get20MB(), 5));
                matisse.d(spanCount);
                // The 0.85f value also appears in pickImagesFromSet and pickMediaFromSet, but not
                // in pickImages or pickImagesQuick.
                matisse.c(orientation)
                        .a(0.85f)
                        .a(new c.l.a.l.b.a_2())
                        .a(10);

            }
        }).start();


    }

    public static void pickImagesFromSet(final Activity activity, final int selectableNum, final Set<b_2> mimeTypes, final int orientation, final int spanCount)
    {
        // 判断权限
        AndPermission.with(activity).runtime().permission(permissions).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "拒绝");
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    PermissionSettings.openSettings(activity);
                }
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "允许");

                // This passes a fixed false, whereas pickMediaWithProvider passes !isCanMixSelect.
                k_2 matisse = a_2.a(activity)
                        .a(mimeTypes,
                                false);  // 是否单类型，即图片等
                // 自定义操作：
                matisse.b(selectableNum>1);  // 默认false，单选的话不用管这个
                matisse.a(true); // 是否显示相机
                matisse.a(new c.l.a.n.a.b_2(true,activity.getPackageName() + ".fileProvider"));
                // This is a different overload from the boolean b(...) call above; the boolean
                // sets multi-selection only when the count is above 1, while this call passes the
                // count itself.
                matisse.b(selectableNum);  //数目
                // This entry point alone uses a ratio limit of 4; the others pass 5.
                matisse.a(new ImageSizeFilter(get20MB(), 4)); //筛选条件
                // Overloads of c(...) take a boolean first and then the orientation int.
                matisse.c(true).d(spanCount).c(orientation);  // 每列个数，屏幕方向
                matisse.a(0.85f);
                matisse.a(new c.l.a.l.b.a_2()).a(10);
            }
        }).start();
    }

    // 混合图片、视频、GIF等
    public static void pickMediaFromSet(final Activity activity, final Set<b_2> mimeTypes, final int orientation, final int spanCount)
    {
        // 判断权限
        AndPermission.with(activity).runtime().permission(permissions).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "拒绝");
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    PermissionSettings.openSettings(activity);
                }
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "允许");

                // selectableNum is not a parameter here; b(false) and b(1) are fixed, and the
                // chain ends with a(30) instead of 10.
                k_2 matisse = a_2.a(activity)
                        .a(mimeTypes,
                                false);  // 是否单类型，即图片等

                // 自定义操作：
                matisse.b(false);  // 默认false，单选的话不用管这个
                matisse.a(true); // 是否显示拍摄
                matisse.a(new c.l.a.n.a.b_2(true,activity.getPackageName() + ".fileProvider"));

                matisse.b(1); // 数目，单选

                matisse.a(new ImageSizeFilter(get20MB(), 5)); //筛选条件
                matisse.c(true).d(spanCount).c(orientation);  // 每列个数，屏幕方向
                matisse.a(0.85f);
                matisse.a(new c.l.a.l.b.a_2()).a(30);

            }
        }).start();
    }

    // 混合图片、视频，展示
    public static void pickImagesQuick(final Activity activity, final int selectableNum, final Set<b_2> mimeTypes, final int orientation, final int spanCount)
    {
        // 判断权限
        AndPermission.with(activity).runtime().permission(permissions).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "拒绝");
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    PermissionSettings.openSettings(activity);
                }
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                AppLog.info("权限判断", "允许");

                // Unlike the other modes, this one sets no camera flag, no file provider, no 0.85f
                // value and no c.l.a.l.b.a_2 instance.
                k_2 matisse = a_2.a(activity)
                        .a(mimeTypes,
                                false);  // 是否单类型，即图片等
                // 自定义操作：
                matisse.b(selectableNum>1);  // 默认false，单选的话不用管这个

                matisse.a(new ImageSizeFilter(get20MB(), 5)); //筛选条件
                matisse.c(true).d(spanCount).c(orientation)
                        .b(selectableNum)
                        .a(10);
            }
        }).start();
    }


    /**
     * 20*1024*1024 = 20971520 fits in an int, and ImageSizeFilter shows it as "20M".
     */
    private static int get20MB(){
        return 20*1024*1024;
    }
}
