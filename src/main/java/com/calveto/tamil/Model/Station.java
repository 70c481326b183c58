/*
 * Holds a code and a name that Gson reads from "code" and "name". TrainInfo, TrainStop and
 * PnrStatus embed it for their station-valued keys.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;

public final class Station implements Serializable {
    public final String getCode() {
        return code;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("code")
    private String code;

    public final String getName() {
        return name;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;
}
