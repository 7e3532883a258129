/*
 * Builds UserIdentificationViewModel instances, reading their dependencies from the challenge's
 * unifiedOnboarding object. The token goes to the analytics PayloadBuilder, and the tracking
 * identifiers go to a ChallengeTracker. One dynamicFieldStates map is shared between the
 * MapStateStore and the view model.
 */
package onboarding.identification;

import app.forms.PayloadBuilder;

import extras.ViewModelExtras;
import state.MapStateStore;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.T_2;
import androidx.lifecycle.U_2;

import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

import java.util.HashMap;

public class UserIdentificationViewModelFactory implements T_2.b_2 {
    public final ChallengeResponse response;

    public UserIdentificationViewModelFactory(ChallengeResponse response) {
        this.response = response;
    }

    @Override
    public Q_2 a(Class cls) {
        String token;
        String trackSessionId;
        String trackId;
        String trackInitiative;
        String trackSessionIdFrom;
        // This single map is passed to both MapStateStore and the view model, so both work on the
        // same entries.
        HashMap dynamicFieldStates = new HashMap<>();
        // A missing token becomes an empty string, while a missing tracking key becomes null. Each
        // key is looked up twice, once to test and once to read. Example: with no track_id entry,
        // trackId stays null and is passed to ChallengeTracker as null.
        if (response.challenge.unifiedOnboarding.get("token") == null) {
            token = "";
        } else {
            token = response.challenge.unifiedOnboarding.get("token").getAsString();
        }
        if (response.challenge.unifiedOnboarding.get("track_session_id") == null) {
            trackSessionId = null;
        } else {
            trackSessionId = response.challenge.unifiedOnboarding.get("track_session_id").getAsString();
        }
        if (response.challenge.unifiedOnboarding.get("track_id") == null) {
            trackId = null;
        } else {
            trackId = response.challenge.unifiedOnboarding.get("track_id").getAsString();
        }
        if (response.challenge.unifiedOnboarding.get("track_initiative") == null) {
            trackInitiative = null;
        } else {
            trackInitiative = response.challenge.unifiedOnboarding.get("track_initiative").getAsString();
        }
        if (response.challenge.unifiedOnboarding.get("track_session_id_from") == null) {
            trackSessionIdFrom = null;
        } else {
            trackSessionIdFrom = response.challenge.unifiedOnboarding.get("track_session_id_from").getAsString();
        }
        // The screen name given to ChallengeTracker is always user_identification.
        return new UserIdentificationViewModel(response, new MapStateStore(dynamicFieldStates), new PayloadBuilder(token), new ChallengeTracker(new TrackingHandler(), trackId, trackInitiative, "user_identification", trackSessionId, trackSessionIdFrom), new NavigationHandler(), dynamicFieldStates);
    }

    @Override
    public Q_2 b(Class cls, ViewModelExtras extras) {
        // The extras variant delegates to U_2.b, passing this factory and the class.
        return U_2.b(this, cls, extras);
    }
}
