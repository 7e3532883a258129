package com.quanerex.android.remedy.unified_onboarding.network;

import com.google.gson.JsonObject;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

/**
 * The places service's calls as observables; an unsuccessful answer is an error.
 */
public class ApiRepository {
    private final MapApi api;

    public ApiRepository(MapApi api) {
        this.api = api;
    }

    public Observable<PredictionsList> getPredictions(AutocompleteData data) {
        return Observable.fromCallable(() -> body(api.getPredictions(data.input, data.sessionToken)));
    }

    public Observable<JsonObject> getPlaceDetail(PlaceDetail detail) {
        return Observable.fromCallable(() -> body(api.getPlaceDetail(detail.placeId, detail.sessionToken, detail.onboardingToken)));
    }

    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("places service answered " + response.code());
        }
        return response.body();
    }
}
