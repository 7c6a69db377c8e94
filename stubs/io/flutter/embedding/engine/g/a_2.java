package io.flutter.embedding.engine.g;

/** Stand-in for the Flutter plug-in interface: attached to and detached from an engine. */
public interface a_2 {
    void a(b_2 binding);

    void b(b_2 binding);

    class b_2 {
        private final io.flutter.embedding.engine.a_2 engine;

        public b_2(io.flutter.embedding.engine.a_2 engine) {
            this.engine = engine;
        }

        public io.flutter.embedding.engine.a_2 c() {
            return engine;
        }
    }
}
