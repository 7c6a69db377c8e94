package io.flutter.embedding.engine;

import f.a.c.a.b_2;

/** Stand-in for the Flutter engine: it holds the messenger that channels talk over. */
public class a_2 {
    private final b_2 messenger = new b_2();

    public b_2 d() {
        return messenger;
    }
}
