/*
 * Builds the ChallengeViewModel and all of its dependencies from a ChallengeResponse. Token and
 * tracking fields are read from the challenge's unified-onboarding JSON, with an empty string for
 * any missing key. One HashMap instance backs the MapStateStore and is also passed to the view
 * model, so both share the same state.
 */
package Lz;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.extensions.JsonUtilsKt;
import app.forms.PayloadBuilder;
import app.network3.RetrofitBuilder;
import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import com.google.gson.JsonObject;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.network.ApiRepository;
import com.quanerex.android.remedy.unified_onboarding.network.MapApi;
import validation.engine.MapStateStore;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

public class ChallengeViewModelFactory implements ViewModelProvider.Factory {
    public final ChallengeResponse response;
    public final JsonObject unifiedOnboarding;

    public ChallengeViewModelFactory(ChallengeResponse challengeResponse) {
        this.response = challengeResponse;
        // Read once at construction, so challengeResponse.challenge must be non-null at this
        // point.
        this.unifiedOnboarding = challengeResponse.challenge.unifiedOnboarding;
    }

    @Override
    public ViewModel create(Class cls) {
        // This single map is handed both to MapStateStore and to the view model's constructor.
        HashMap state = new HashMap();
        String token = JsonUtilsKt.getStringOrDefault(this.unifiedOnboarding, "token", "");
        // The tracker receives the fixed value "store" alongside the tracking fields read from the
        // JSON.
        return new ChallengeViewModel(this.response, new MapStateStore(state), new PayloadBuilder(token), new ChallengeTracker(new TrackingHandler(), JsonUtilsKt.getStringOrDefault(this.unifiedOnboarding, "track_id", ""), JsonUtilsKt.getStringOrDefault(this.unifiedOnboarding, "track_initiative", ""), "store", JsonUtilsKt.getStringOrDefault(this.unifiedOnboarding, "track_session_id", ""), JsonUtilsKt.getStringOrDefault(this.unifiedOnboarding, "track_session_id_from", "")), new NavigationHandler(), state, new ApiRepository(createMapApi()));
    }

    /**
     * The base URL is read from a system property, with a built-in default; responses are parsed
     * by Gson.
     */
    public final MapApi createMapApi() {
        // Connect, read and write each allow up to 30 seconds; the setting remedy.api.url points it at another host.
        return RetrofitBuilder.newBuilder(System.getProperty("remedy.api.url", "https://api.service.example/")).addConverterFactory(GsonConverterFactory.create()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).create(MapApi.class);
    }
}
