package c.b.a.c;

/**
 * Stand-in for the analytics SDK's custom event: an event with a name.
 */
public class n {

    public final String name;

    public n(String name) {
        this.name = name;
    }
}
