/*
 * Builds the DropdownViewModel for one ChallengeResponse, reading the token and the tracking
 * values from the response's unifiedOnboarding JSON. It ignores the requested class and always
 * returns a DropdownViewModel.
 */
package app.onboarding.dropdown;

import validation.engine.MapStateStore;

import app.forms.PayloadBuilder;

import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

import java.util.HashMap;

public class DropdownViewModelFactory implements ViewModelProvider.Factory {
    public final ChallengeResponse response;

    public DropdownViewModelFactory(ChallengeResponse challengeResponse) {
        this.response = challengeResponse;
    }

    @Override
    public ViewModel create(Class cls) {
        // The same map backs the MapStateStore and is also passed to the view model, so both work
        // on one shared state.
        HashMap state = new HashMap();
        // A missing token key gives PayloadBuilder an empty string, whereas a missing track_id,
        // track_initiative, track_session_id or track_session_id_from key gives ChallengeTracker
        // null; present values are read with getAsString.
        return new DropdownViewModel(this.response, new MapStateStore(state), new PayloadBuilder(this.response.challenge.unifiedOnboarding.get("token") == null ? "" : this.response.challenge.unifiedOnboarding.get("token").getAsString()), new ChallengeTracker(new TrackingHandler(), this.response.challenge.unifiedOnboarding.get("track_id") == null ? null : this.response.challenge.unifiedOnboarding.get("track_id").getAsString(), this.response.challenge.unifiedOnboarding.get("track_initiative") == null ? null : this.response.challenge.unifiedOnboarding.get("track_initiative").getAsString(), "signle_dropdown", this.response.challenge.unifiedOnboarding.get("track_session_id") == null ? null : this.response.challenge.unifiedOnboarding.get("track_session_id").getAsString(), this.response.challenge.unifiedOnboarding.get("track_session_id_from") != null ? this.response.challenge.unifiedOnboarding.get("track_session_id_from").getAsString() : null), new NavigationHandler(), state);
    }

    // Delegates to the factory's default behaviour for creation extras.
    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        // The extras are ignored, so creation depends only on the stored response.
        return create(cls);
    }
}
