package com.calveto.tamil.service;

import c.b.f;

import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.PnrStatus;

public interface ApiService {
    @f
    c.b_2<FareResponse> getFeatured();

    @f
    c.b_2<FareResponse> getLatest();

    @f
    c.b_2<PnrStatus> getCollections();

    @f
    c.b_2<PnrStatus> getCollectionList();

    @f
    c.b_2<FareResponse> getPopular();

    @f
    c.b_2<FareResponse> getTrending();

    @f
    c.b_2<FareResponse> getRecommended();
}
