package com.calveto.tamil.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.PnrStatus;

public interface ApiService {
    @GET
    Call<FareResponse> getFeatured(@Url String url);

    @GET
    Call<FareResponse> getLatest(@Url String url);

    @GET
    Call<PnrStatus> getCollections(@Url String url);

    @GET
    Call<PnrStatus> getCollectionList(@Url String url);

    @GET
    Call<FareResponse> getPopular(@Url String url);

    @GET
    Call<FareResponse> getTrending(@Url String url);

    @GET
    Call<FareResponse> getRecommended(@Url String url);
}
