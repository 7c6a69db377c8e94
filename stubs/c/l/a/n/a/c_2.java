package c.l.a.n.a;

/** Stand-in for the picker library's refusal of an item, with the message to show. */
public class c_2 {
    public final int a;
    public final String b;

    public c_2(int type, String message) {
        this.a = type;
        this.b = message;
    }
}
