package com.quanerex.android.remedy.unified_onboarding.network;

import com.google.gson.JsonObject;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The onboarding's places service: predictions for a typed address and a chosen place's detail.
 */
public interface MapApi {
    @GET("places/autocomplete")
    Call<PredictionsList> getPredictions(@Query("input") String input, @Query("session_token") String sessionToken);

    @GET("places/detail")
    Call<JsonObject> getPlaceDetail(@Query("place_id") String placeId, @Query("session_token") String sessionToken, @Query("onboarding_token") String onboardingToken);
}
