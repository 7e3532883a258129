/*
 * Builds a LogoViewModel from one challenge response: it reads the token and tracking fields from
 * the response's unifiedOnboarding object and passes them into a PayloadBuilder and a
 * ChallengeTracker tagged "logo". The same params map goes to both MapStateStore and the view
 * model, so the two share state through it.
 */
package onboarding.logo;

import app.forms.PayloadBuilder;
import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import app.state.MapStateStore;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

import java.util.HashMap;
import java.util.Map;

public class LogoViewModelFactory implements ViewModelProvider.Factory {

    public final ChallengeResponse response;

    public LogoViewModelFactory(final ChallengeResponse response) {
        this.response = response;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // modelClass is ignored; every call returns a new LogoViewModel.
        final Map<String, Object> params = new HashMap<>();
        // A missing token becomes an empty string, while missing tracking fields stay null. Each
        // key is looked up twice, once for the null check and once for the value.
        String token = response.challenge.unifiedOnboarding.w("token") == null ? "" : response.challenge.unifiedOnboarding.w("token").l();
        String trackSessionId = response.challenge.unifiedOnboarding.w("track_session_id") == null ? null : response.challenge.unifiedOnboarding.w("track_session_id").l();
        String trackId = response.challenge.unifiedOnboarding.w("track_id") == null ? null : response.challenge.unifiedOnboarding.w("track_id").l();
        String trackInitiative = response.challenge.unifiedOnboarding.w("track_initiative") == null ? null : response.challenge.unifiedOnboarding.w("track_initiative").l();
        String trackSessionIdFrom = response.challenge.unifiedOnboarding.w("track_session_id_from") == null ? null : response.challenge.unifiedOnboarding.w("track_session_id_from").l();
        return new LogoViewModel(response,
                new MapStateStore(params),
                new PayloadBuilder(token),
                new ChallengeTracker(new TrackingHandler(),
                        trackId,
                        trackInitiative,
                        "logo",
                        trackSessionId,
                        trackSessionIdFrom),
                new NavigationHandler(),
                params);

    }

}
