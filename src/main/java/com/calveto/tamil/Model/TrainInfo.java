/*
 * Collects in one Gson model what is read about a train: number, name and type, its end stations,
 * run days, classes and a set of timing strings. Every time, date and delay is kept as the raw
 * JSON String, so nothing is parsed or checked here. Any absent key leaves its field null. It is
 * Serializable, which lets TrainSchedulesListActivity receive it as the "DATA" Intent extra, and
 * each nested model type it holds also implements Serializable.
 */
package com.calveto.tamil.Model;

import java.io.Serializable;
import java.util.List;

public final class TrainInfo implements Serializable {

    /**
     * fromStation is a Station but toStation is a Destination. Both expose a code and a name, yet
     * as separate types neither can be passed where the other is expected.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("from_station")
    private Station fromStation;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("dest_arrival_time")
    private String destArrivalTime;
    /**
     * days and classes stay null when their key is absent. The schedule screen loops over both
     * inside a try, so a null list leaves its class and run-day lines unset.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("days")
    private List<RunDay> days = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("to_station")
    private Destination toStation;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("classes")
    private List<TrainClass> classes = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("src_departure_time")
    private String srcDepartureTime;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("travel_time")
    private String travelTime;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("number")
    private String number;
    /**
     * schDep, actDep, actArr, delayDep, delayArr and schArr map the JSON keys as written. They are
     * kept as text with no numeric or time type, so any arithmetic on them needs parsing first.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("schdep")
    private String schDep;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("actdep")
    private String actDep;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("actarr")
    private String actArr;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("delaydep")
    private String delayDep;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("delayarr")
    private String delayArr;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("scharr")
    private String schArr;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rescheduled_time")
    private String rescheduledTime;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rescheduled_date")
    private String rescheduledDate;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("time_diff")
    private String timeDiff;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("type")
    private String type;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("start_time")
    private String startTime;
    /**
     * dest and source are a second pair of Station fields, filled only from the "dest" and
     * "source" keys. Which pair is non-null depends on the JSON received.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("dest")
    private Station dest;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("source")
    private Station source;

    public final Station getFromStation() {
        return fromStation;
    }

    public final String getDestArrivalTime() {
        return destArrivalTime;
    }

    /**
     * getDays and getClasses return the stored list itself, so a caller that edits it changes this
     * object.
     */
    public final List<RunDay> getDays() {
        return days;
    }

    public final String getName() {
        return name;
    }

    public final Destination getToStation() {
        return toStation;
    }

    public final List<TrainClass> getClasses() {
        return classes;
    }

    public final String getSrcDepartureTime() {
        return srcDepartureTime;
    }

    public final String getTravelTime() {
        return travelTime;
    }

    public final String getNumber() {
        return number;
    }

    public final String getSchDep() {
        return schDep;
    }

    public final String getActDep() {
        return actDep;
    }

    public final String getActArr() {
        return actArr;
    }

    public final String getDelayDep() {
        return delayDep;
    }

    public final String getDelayArr() {
        return delayArr;
    }

    public final String getSchArr() {
        return schArr;
    }

    public final String getRescheduledTime() {
        return rescheduledTime;
    }

    public final String getRescheduledDate() {
        return rescheduledDate;
    }

    public final String getTimeDiff() {
        return timeDiff;
    }

    public final String getType() {
        return type;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final Station getDest() {
        return dest;
    }

    public final Station getSource() {
        return source;
    }



}
