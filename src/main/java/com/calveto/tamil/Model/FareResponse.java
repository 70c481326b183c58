package com.calveto.tamil.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds fare, train, position, station, train-list and route fields side by side. A reply need not
 * fill all of them, and any field left unfilled reads as null.
 */
public final class FareResponse implements Serializable {
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "response_code")
    private Integer responseCode;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "train")
    private TrainInfo train;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "position")
    private String position;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "current_station")
    private TrainCode currentStation;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "from_station")
    private Station fromStation;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "journey_class")
    private TrainName journeyClass;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "to_station")
    private Destination toStation;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "quota")
    private StationName quota;
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "fare")
    private String fare;

    /**
     * Starts as null rather than an empty list, so getTrains returns null until a list is filled
     * in.
     */
    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "trains")
    private List<TrainInfo> trains = null;


    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "route")
    private List<TrainStop> route = null;


    public List<TrainInfo> getTrains() {
        return trains;
    }

    /**
     * Boxed, so it can be null when absent. Calling intValue() on a null value throws.
     */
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

    public String getFare() {
        return fare;
    }
}
