/*
 * Gson model for one stop on a route: a Station, the day, halt and distance as Integers, and the
 * timing and status values as raw strings. Fields are private with only getters, so Gson's
 * reflective filling or Java deserialization are the only writers. Any absent key leaves its field
 * null.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;

public final class TrainStop implements Serializable {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("schdep")
    private String schDep;
    /**
     * distance, day and halt are Integer rather than int, so a missing or JSON null value stays
     * null. Auto-unboxing such a value into an int throws a NullPointerException.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("distance")
    private Integer distance;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("day")
    private Integer day;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("halt")
    private Integer halt;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("station")
    private Station station;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("scharr")
    private String schArr;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("status")
    private String status;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("actdep")
    private String actDep;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("actarr")
    private String actArr;
    /**
     * Read from "scharr_date" and, like the other times here, kept as unparsed text.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("scharr_date")
    private String schArrDate;

    public final String getSchDep() {
        return schDep;
    }

    public final Integer getDistance() {
        return distance;
    }

    public final Integer getDay() {
        return day;
    }

    public final Integer getHalt() {
        return halt;
    }

    public final Station getStation() {
        return station;
    }

    public final String getSchArr() {
        return schArr;
    }

    public final String getStatus() {
        return status;
    }

    public final String getActDep() {
        return actDep;
    }

    public final String getActArr() {
        return actArr;
    }

    public final String getSchArrDate() {
        return schArrDate;
    }


}
