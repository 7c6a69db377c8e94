package io.flutter.embedding.engine.g.c;

import android.app.Activity;
import android.content.Intent;

import f.a.c.a.l;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Flutter activity binding: the host's activity and its result listeners. */
public class c_2 {
    private final Activity activity;
    private final List<l.a_2> listeners = new ArrayList<>();

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public Activity f() {
        return activity;
    }

    public void a(l.a_2 listener) {
        // Unlike the engine's set, a listener added twice runs twice.
        listeners.add(listener);
    }

    public void b(l.a_2 listener) {
        listeners.remove(listener);
    }

    /** The host hands an activity result to every listener; true when one of them handled it. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (l.a_2 listener : new ArrayList<>(listeners)) {
            handled |= listener.a(requestCode, resultCode, data);
        }
        return handled;
    }
}
