/*
 * Declares GET calls that Retrofit turns into HTTP requests. Each call takes a URL built by the
 * caller, which Retrofit resolves against the client's base URL when it is relative.
 */
package com.calveto.tamil.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.PnrStatus;

public interface ApiService {
    @GET
    Call<FareResponse> getTrainsOrFare(@Url String url);

    @GET
    Call<FareResponse> getTrainRoute(@Url String url);

    @GET
    Call<PnrStatus> getPnrStatus(@Url String url);

    /**
     * Seat availability is parsed into the same PnrStatus model as PNR lookups.
     */
    @GET
    Call<PnrStatus> getSeatAvailability(@Url String url);

    @GET
    Call<FareResponse> getChangedTrains(@Url String url);

    @GET
    Call<FareResponse> getStationArrivals(@Url String url);

    @GET
    Call<FareResponse> getLiveStatus(@Url String url);
}
