package f.a.c.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Flutter engine's messenger: delivers a call on a channel name to that channel's handler. */
public class b_2 {
    private final Map<String, j_2.c_2> handlers = new HashMap<>();

    void a(String channel, j_2.c_2 handler) {
        handlers.put(channel, handler);
    }

    /** Returns false when no handler listens on the channel. */
    public boolean a(String channel, i_2 call, j_2.d_2 result) {
        j_2.c_2 handler = handlers.get(channel);
        if (handler != null) {
            handler.a(call, result);
        }
        return handler != null;
    }
}
