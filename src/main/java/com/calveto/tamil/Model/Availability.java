/*
 * Holds one date and status pair that Gson reads from the JSON keys "date" and "status", each null
 * when its key is absent. It is Serializable so a PnrStatus holding a list of these can be
 * serialized whole.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;

public final class Availability implements Serializable {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("date")
    private String date;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("status")
    private String status;

    public final String getDate() {
        return date;
    }

    public final String getStatus() {
        return status;
    }

}
