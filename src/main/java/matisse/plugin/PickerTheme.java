package matisse.plugin;

import com.ztstech.matisse_android_plugin.R;

/** The picker's theme: the style Matisse.Zhihu in res/values. */
public final class PickerTheme {
    /**
     * Renaming the style in res/values breaks this at build time.
     */
    public static final int Matisse_Zhihu = R.style.Matisse_Zhihu;
}
