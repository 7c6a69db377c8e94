package c.l.a.l.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the picker library's thumbnail loader. */
public class a_2 {
    /** The image decoded down to about size pixels, or null for what does not decode (a video). */
    public Bitmap a(Context context, Uri uri, int size) {
        Point bounds = c.l.a.n.d.d_2.a(context.getContentResolver(), uri);
        if (bounds.x <= 0 || bounds.y <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.min(bounds.x, bounds.y) / Math.max(1, size));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
