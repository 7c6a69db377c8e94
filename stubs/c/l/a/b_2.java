package c.l.a;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for the picker library's media types. */
public enum b_2 {
    /**
     * The library's enum has one value per file format.
     */
    IMAGE, VIDEO;

    /** Images and videos. */
    public static Set<b_2> a() {
        return EnumSet.allOf(b_2.class);
    }

    public static Set<b_2> c() {
        return EnumSet.of(IMAGE);
    }

    public static Set<b_2> d() {
        return EnumSet.of(VIDEO);
    }
}
