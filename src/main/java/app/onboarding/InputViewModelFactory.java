/*
 * Builds InputViewModel instances for the single-input step and ignores the requested class. It
 * reads the token and tracking ids from the response's unifiedOnboarding object and wires them
 * into a PayloadBuilder and a ChallengeTracker tagged "single_input".
 */
package app.onboarding;

import app.forms.PayloadBuilder;
import validation.engine.MapStateStore;
import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

import java.util.HashMap;

public class InputViewModelFactory implements ViewModelProvider.Factory {

    public final ChallengeResponse response;

    public InputViewModelFactory(ChallengeResponse response) {
        this.response = response;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // The same map goes to MapStateStore and to the view model as mapEnhancers, so both share
        // one instance.
        HashMap mapEnhancers = new HashMap();
        // A missing token becomes an empty string, while the tracking fields below become null
        // when absent.
        final String token = response.challenge.unifiedOnboarding.get("token") == null ? "" : response.challenge.unifiedOnboarding.get("token").getAsString();
        final String trackSessionId = response.challenge.unifiedOnboarding.get("track_session_id") == null ? null : response.challenge.unifiedOnboarding.get("track_session_id").getAsString();
        final String trackId = response.challenge.unifiedOnboarding.get("track_id") == null ? null : response.challenge.unifiedOnboarding.get("track_id").getAsString();
        final String trackInitiative = response.challenge.unifiedOnboarding.get("track_initiative") == null ? null : response.challenge.unifiedOnboarding.get("track_initiative").getAsString();
        final String trackSessionIdFrom = response.challenge.unifiedOnboarding.get("track_session_id_from") == null ? null : response.challenge.unifiedOnboarding.get("track_session_id_from").getAsString();

        return new InputViewModel(response,
                new MapStateStore(mapEnhancers),
                new PayloadBuilder(token),
                new ChallengeTracker(
                        new TrackingHandler(),
                        trackId,
                        trackInitiative,
                        "single_input",
                        trackSessionId,
                        trackSessionIdFrom
                ),
                new NavigationHandler(),
                mapEnhancers
        );
    }

    /**
     * Delegates to the one-argument create and ignores the extras.
     */
    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }

}
