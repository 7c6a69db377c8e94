package c.l.a.n.a;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Stand-in for the picker library's capture strategy: the uri a camera photo is written to. */
public class b_2 {
    private final boolean useFileProvider;
    private final String authority;

    public b_2(boolean useFileProvider, String authority) {
        this.useFileProvider = useFileProvider;
        this.authority = authority;
    }

    public Uri a(Context context, File file) {
        return useFileProvider ? FileProvider.getUriForFile(context, authority, file) : Uri.fromFile(file);
    }
}
