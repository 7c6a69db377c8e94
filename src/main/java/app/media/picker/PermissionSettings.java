package app.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionSettings {
    /**
     * Opens this app's details page in the system settings, where a permission denied for good
     * can still be granted.
     */
    public static void openSettings(Activity activity) {
        // Started without asking for a result, so nothing comes back from this page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
