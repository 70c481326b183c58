/*
 * Wraps a single "code" string read by Gson, which is null when the key is absent.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;

public final class TrainCode implements Serializable {
    public final String getCode() {
        return code;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("code")
    private String code;
}
