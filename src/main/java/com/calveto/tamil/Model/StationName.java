/*
 * Wraps a single "name" string read by Gson, which stays null when that key is absent.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;

public final class StationName implements Serializable {
    public final String getName() {
        return name;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;
}
