package io.flutter.embedding.engine.g.c;

/** Stand-in for the Flutter activity-aware plug-in interface. */
public interface a_2 {
    /** Attached to an activity. */
    void a(c_2 binding);

    /** Detached for a configuration change. */
    void b();

    /** Attached again after a configuration change. */
    void b(c_2 binding);

    /** Detached from the activity. */
    void a();
}
