package c.l.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Stand-in for the picker library's request: what the picker screen lists and allows. */
public final class k_2 {
    /** The request the picker screen serves, set when it is opened. */
    static k_2 current;

    private final Activity activity;
    final Set<b_2> types;
    final boolean exclusive;
    int theme;
    boolean countable;
    boolean chosenTypesOnly;
    boolean capture;
    int maxSelectable = 1;
    int maxImages = -1;
    int maxVideos = -1;
    int spanCount = 3;
    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    float thumbnailScale = 0.5f;
    final List<c.l.a.m.a_2> filters = new ArrayList<>();
    c.l.a.n.a.b_2 captureStrategy;
    c.l.a.l.b.a_2 loader;

    k_2(Activity activity, Set<b_2> types, boolean exclusive) {
        this.activity = activity;
        this.types = types;
        this.exclusive = exclusive;
    }

    public k_2 e(int theme) {
        this.theme = theme;
        return this;
    }

    /** Numbered marks on chosen cells instead of ticks. */
    public k_2 b(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** List only the chosen types; else list all media and refuse the others when tapped. */
    public k_2 c(boolean chosenTypesOnly) {
        this.chosenTypesOnly = chosenTypesOnly;
        return this;
    }

    /** A camera cell. */
    public k_2 a(boolean capture) {
        this.capture = capture;
        return this;
    }

    public k_2 b(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Separate image and video caps, which replace the overall cap. */
    public k_2 a(int maxImages, int maxVideos) {
        this.maxImages = maxImages;
        this.maxVideos = maxVideos;
        return this;
    }

    /** Grid columns. */
    public k_2 d(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /** Screen orientation. */
    public k_2 c(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public k_2 a(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
        return this;
    }

    public k_2 a(c.l.a.m.a_2 filter) {
        filters.add(filter);
        return this;
    }

    /** Where a camera photo goes. */
    public k_2 a(c.l.a.n.a.b_2 captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** The thumbnail loader. */
    public k_2 a(c.l.a.l.b.a_2 loader) {
        this.loader = loader;
        return this;
    }

    /** Opens the picker for a result with that request code. */
    public void a(int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, g_2.class), requestCode);
    }
}
