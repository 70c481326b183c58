/*
 * Stand-in for the HTTP client's callback under its shrunken name: a(l) on a reply, a(Throwable) when
 * the call fails.
 */
package c;

public interface d<T> {
    void a(l<T> response);

    void a(Throwable throwable);
}
