package com.calveto.tamil.Model;

import java.io.Serializable;

/**
 * Holds a code and a name that Gson reads from "code" and "name". PnrStatus and TrainInfo use it
 * for their to_station value, while from_station uses Station.
 */
public final class Destination implements Serializable {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("code")
    private String code;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

}
