/*
 * Pairs a day code with a runs flag, read by Gson from "code" and "runs". The schedule screen
 * lists a day only when runs is exactly "Y".
 */
package com.calveto.tamil.Model;

import java.io.Serializable;

public final class RunDay implements Serializable {
    public final String getCode() {
        return code;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("code")
    private String code;

    public final String getRuns() {
        return runs;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("runs")
    private String runs;
}
