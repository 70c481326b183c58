/*
 * Stand-in for the HTTP client's reply under its shrunken name: a() is the decoded body of the real
 * retrofit2.Response (null when the server did not answer 2xx).
 */
package c;

import retrofit2.Response;

public final class l<T> {
    private final Response<T> response;

    l(Response<T> response) {
        this.response = response;
    }

    public T a() {
        return response.body();
    }
}
