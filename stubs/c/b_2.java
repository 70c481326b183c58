/*
 * Stand-in for the HTTP client's call type under its shrunken name: wraps a real retrofit2.Call and
 * delivers its outcome to a c.d callback on the main looper, as on a phone.
 */
package c;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class b_2<T> {
    private final Call<T> call;

    b_2(Call<T> call) {
        this.call = call;
    }

    public void a(final d<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(new l<T>(response));
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(throwable);
                    }
                });
            }
        });
    }
}
