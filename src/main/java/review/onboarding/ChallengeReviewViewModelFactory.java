/*
 * Creates the ChallengeReviewViewModel for one ChallengeResponse, pulling a token and four
 * tracking values from the response's unifiedOnboarding object and wiring them into the
 * PayloadBuilder and ChallengeTracker.
 */
package review.onboarding;

import app.forms.PayloadBuilder;
import app.state.MapStateStore;
import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

import java.util.HashMap;

public class ChallengeReviewViewModelFactory implements ViewModelProvider.Factory {

    public final ChallengeResponse response;

    public ChallengeReviewViewModelFactory(ChallengeResponse response) {
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public  ViewModel create( Class modelClass) {
        // One map instance backs the MapStateStore and is also passed to the model as its last
        // argument, so both see the same entries.
        HashMap map = new HashMap();

        // Each value makes a first call to check for null and a second call for the result; the
        // token falls back to an empty string, the four tracking values to null.
        String token = response.challenge.unifiedOnboarding.w("token") ==  null ? "" : response.challenge.unifiedOnboarding.w("token").l();
        String trackSessionId = response.challenge.unifiedOnboarding.w("track_session_id") == null ? null : response.challenge.unifiedOnboarding.w("track_session_id").l();
        String trackId = response.challenge.unifiedOnboarding.w("track_id") == null ? null : response.challenge.unifiedOnboarding.w("track_id").l();
        String trackInitiative = response.challenge.unifiedOnboarding.w("track_initiative") == null ? null : response.challenge.unifiedOnboarding.w("track_initiative").l();
        String trackSessionIdFrom = response.challenge.unifiedOnboarding.w("track_session_id_from") == null ? null : response.challenge.unifiedOnboarding.w("track_session_id_from").l();

        // The literal review goes to ChallengeTracker between the initiative and the session id.
        return new ChallengeReviewViewModel(
                response,
                new MapStateStore(map),
                new PayloadBuilder( token),
                new ChallengeTracker(
                        new TrackingHandler(),
                        trackId,
                        trackInitiative,
                        "review",
                        trackSessionId,
                        trackSessionIdFrom
                ),
                new NavigationHandler(),
                map
        );
    }


}
