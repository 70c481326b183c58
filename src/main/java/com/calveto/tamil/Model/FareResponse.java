/*
 * Holds one JSON reply from the train API as read by Gson. Each field is tied to its snake_case
 * key through @SerializedName and has only a getter, so values arrive by deserialization rather
 * than through setters. Beside the single-train fare fields it declares trains and route lists,
 * and any key absent from a reply leaves its field null. FareClassAdapter reads response_code
 * first and, on 200, reads the train, quota, journey class, fare and both stations.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;
import java.util.List;

public final class FareResponse implements Serializable {
    /**
     * Boxed, so a reply without response_code leaves it null; FareClassAdapter treats that null as
     * a failed call.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("response_code")
    private Integer responseCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("train")
    private TrainInfo train;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("position")
    private String position;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("current_station")
    private TrainCode currentStation;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("from_station")
    private Station fromStation;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("journey_class")
    private TrainName journeyClass;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("to_station")
    private Destination toStation;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("quota")
    private StationName quota;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fare")
    private String fare;

    /**
     * Starts null, not empty, and stays null when the reply has no trains key, so callers must
     * check for null before iterating.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("trains")
    private List<TrainInfo> trains = null;


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("route")
    private List<TrainStop> route = null;


    public List<TrainInfo> getTrains() {
        return trains;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public List<TrainStop> getRoute() {
        return route;
    }

    public TrainInfo getTrain() {
        return train;
    }

    public String getPosition() {
        return position;
    }

    public TrainCode getCurrentStation() {
        return currentStation;
    }

    public Station getFromStation() {
        return fromStation;
    }

    public TrainName getJourneyClass() {
        return journeyClass;
    }

    public Destination getToStation() {
        return toStation;
    }

    public StationName getQuota() {
        return quota;
    }

    /**
     * Kept as text: FareClassAdapter shows it with a rupee sign appended and never parses it.
     */
    public String getFare() {
        return fare;
    }
}
