package c.e.a;

/**
 * Stand-in for the download manager's callback: receives one result.
 */
public interface l<R> {
    void call(R result);
}
