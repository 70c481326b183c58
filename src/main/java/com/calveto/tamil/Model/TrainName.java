package com.calveto.tamil.Model;

/**
 * Wraps one "name" string read by Gson. Unlike the other models it does not implement
 * Serializable.
 */
public final class TrainName {

    public final String getName() {
        return name;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;
}
