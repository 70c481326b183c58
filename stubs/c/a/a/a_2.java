/*
 * Stand-in for the JSON converter factory under its shrunken name: hands on to the real
 * retrofit2 converter-gson.
 */
package c.a.a;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 {
    private a_2() {
    }

    public static Converter.Factory a(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
