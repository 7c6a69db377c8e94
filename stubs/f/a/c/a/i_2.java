package f.a.c.a;

import java.util.Map;

/** Stand-in for a Flutter method call: the method's name and its named arguments. */
public class i_2 {
    public final String a;
    private final Map<String, ?> arguments;

    public i_2(String method, Map<String, ?> arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return arguments == null ? null : (T) arguments.get(key);
    }
}
