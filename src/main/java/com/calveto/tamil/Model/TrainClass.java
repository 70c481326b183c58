/*
 * Describes a class by name, code and an available flag, each read by Gson from its own key. The
 * schedule screen shows the code only when available is exactly "Y", so null or any other value
 * hides it.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;

public final class TrainClass implements Serializable {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;

    public final String getName() {
        return name;
    }

    public final String getCode() {
        return code;
    }

    public final String getAvailable() {
        return available;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("code")
    private String code;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("available")
    private String available;
}
