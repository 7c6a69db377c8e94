package c.l.a.n.d;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the picker library's photo metadata reader. */
public class d_2 {
    /** An image's width and height, read from its bounds; -1 each for what does not decode. */
    public static Point a(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outWidth = -1;
        options.outHeight = -1;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            // Not readable: the bounds stay unknown.
        }
        return new Point(options.outWidth, options.outHeight);
    }
}
