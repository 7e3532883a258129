/*
 * Creates OptionsViewModel instances for a ViewModelProvider from a single challenge response.
 * create reads the token and the tracking values from the response's unified onboarding data. It
 * then wires a PayloadBuilder holding the token and a ChallengeTracker tagged "options" with the
 * tracking ids. A navigation handler and a state store are added before the view model is built.
 */
package app.challenge.options;

import app.forms.PayloadBuilder;

import app.state.MapStateStore;

import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

import java.util.HashMap;
import java.util.Map;

public class OptionsViewModelFactory implements ViewModelProvider.Factory {
    public final ChallengeResponse response;

    public OptionsViewModelFactory(ChallengeResponse response) {
        this.response = response;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The same map instance is handed both to the MapStateStore and to the view model as its
        // configuration.
        Map<String, Object> configuration = new HashMap<>();

        // A missing token becomes an empty string, missing tracking values stay null
        String cbtToken = response.challenge.unifiedOnboarding.w("token") != null ? response.challenge.unifiedOnboarding.w("token").l() : "";
        String trackSessionId = response.challenge.unifiedOnboarding.w("track_session_id") != null ? response.challenge.unifiedOnboarding.w("track_session_id").l() : null;
        String trackId = response.challenge.unifiedOnboarding.w("track_id") != null ? response.challenge.unifiedOnboarding.w("track_id").l() : null;
        String initiative = response.challenge.unifiedOnboarding.w("track_initiative") != null ? response.challenge.unifiedOnboarding.w("track_initiative").l() : null;
        String trackSessionIdFrom = response.challenge.unifiedOnboarding.w("track_session_id_from") != null ? response.challenge.unifiedOnboarding.w("track_session_id_from").l() : null;

        // ChallengeTracker takes its arguments in this order: track id, initiative, the fixed
        // "options" tag, session id, then the originating session id.
        return (T) new OptionsViewModel(response, new MapStateStore(configuration), new PayloadBuilder(cbtToken), new ChallengeTracker(new TrackingHandler(), trackId, initiative, "options", trackSessionId, trackSessionIdFrom), new NavigationHandler(), configuration);
    }

}
