package c.l.a.n.a;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/** Stand-in for the picker library's item: one file of the media store. */
public class d_2 {
    public final long id;
    public final String path;
    private final String mimeType;
    /** Size in bytes. */
    public final long e;
    /** Duration in ms. */
    public final long f;

    public d_2(long id, String path, String mimeType, long size, long duration) {
        this.id = id;
        this.path = path;
        this.mimeType = mimeType == null ? "" : mimeType;
        this.e = size;
        this.f = duration;
    }

    public Uri a() {
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
    }

    public boolean d() {
        return mimeType.startsWith("image/");
    }

    public boolean e() {
        return mimeType.startsWith("video/");
    }
}
