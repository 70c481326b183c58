package com.calveto.tamil.Model;

import java.io.Serializable;

/**
 * Holds two status strings that Gson fills from "current_status" and "booking_status", each null
 * when its key is missing. PnrStatus keeps a list of these, one per element of the "passengers"
 * array.
 */
public final class PassengerStatus implements Serializable {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("current_status")
    private String currentStatus;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("booking_status")
    private String bookingStatus;

    public final String getCurrentStatus() {
        return currentStatus;
    }

    public final String getBookingStatus() {
        return bookingStatus;
    }


}
