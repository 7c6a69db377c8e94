package f.a.c.a;

/** Stand-in for a Flutter method channel: a name on a messenger, and the handler of its calls. */
public class j_2 {
    private final b_2 messenger;
    private final String name;

    public j_2(b_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void a(c_2 handler) {
        messenger.a(name, handler);
    }

    public interface c_2 {
        void a(i_2 call, d_2 result);
    }

    /** The answer to one call: a(Object) success, a() not implemented. */
    public interface d_2 {
        /**
         * No error answer here, unlike Flutter's own result.
         */
        void a(Object value);

        void a();
    }
}
