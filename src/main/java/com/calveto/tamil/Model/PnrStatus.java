/*
 * Gson model of a whole PNR lookup response. It maps snake_case JSON keys to camelCase fields and
 * nests the other models: Station and Destination for the ends, a TrainInfo, a TrainClass, and
 * lists of PassengerStatus and Availability. There are no setters, so values come only from Gson's
 * reflective field filling or from Java deserialization. Each nested model type here also
 * implements Serializable, so the whole object can be serialized.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;
import java.util.List;

public final class PnrStatus implements Serializable {

    /**
     * responseCode and chartPrepared are wrapper types, so a missing key leaves them null.
     * Unboxing such a null into an int or boolean throws.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("response_code")
    private Integer responseCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("pnr")
    private String pnr;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("doj")
    private String doj;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("chart_prepared")
    private Boolean chartPrepared;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("from_station")
    private Station fromStation;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("to_station")
    private Destination toStation;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("train")
    private TrainInfo train;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("journey_class")
    private TrainClass journeyClass;
    /**
     * Both lists stay null, not empty, when the response omits their key, so callers must check
     * before iterating.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("passengers")
    private List<PassengerStatus> passengers = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("availability")
    private List<Availability> availability = null;

    public final Integer getResponseCode() {
        return responseCode;
    }

    public final String getPnr() {
        return pnr;
    }

    public final String getDoj() {
        return doj;
    }

    public final Boolean getChartPrepared() {
        return chartPrepared;
    }

    public final Station getFromStation() {
        return fromStation;
    }

    public final Destination getToStation() {
        return toStation;
    }

    public final TrainInfo getTrain() {
        return train;
    }

    public final TrainClass getJourneyClass() {
        return journeyClass;
    }

    public final List<PassengerStatus> getPassengers() {
        return passengers;
    }

    public final List<Availability> getAvailability() {
        return availability;
    }


}
