package com.calveto.tamil.service;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.PnrStatus;

public interface ApiService {
    @GET
    c.b_2<FareResponse> getFeatured(@Url String url);

    @GET
    c.b_2<FareResponse> getLatest(@Url String url);

    @GET
    c.b_2<PnrStatus> getCollections(@Url String url);

    @GET
    c.b_2<PnrStatus> getCollectionList(@Url String url);

    @GET
    c.b_2<FareResponse> getPopular(@Url String url);

    @GET
    c.b_2<FareResponse> getTrending(@Url String url);

    @GET
    c.b_2<FareResponse> getRecommended(@Url String url);
}
