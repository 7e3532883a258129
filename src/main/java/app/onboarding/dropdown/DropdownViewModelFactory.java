package app.onboarding.dropdown;

import state.MapStateStore;

import app.forms.PayloadBuilder;

import app.tracking5.ChallengeTracker;
import app.tracking5.NavigationHandler;
import app.tracking5.TrackingHandler;

import extras.CreationExtras;

import androidx.lifecycle.U_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

import java.util.HashMap;

/**
 * Builds the dropdown view model from the onboarding fields of the challenge response.
 */
public class DropdownViewModelFactory implements ViewModelProvider.Factory {
    public final ChallengeResponse response;

    public DropdownViewModelFactory(ChallengeResponse challengeResponse) {
        this.response = challengeResponse;
    }

    @Override
    public ViewModel create(Class cls) {
        // The same map goes to the state store and to the view model, so both share the state.
        HashMap hashMap = new HashMap();
        // A missing token becomes an empty string, while missing tracking fields stay null. The
        // type string is passed exactly as written.
        return new DropdownViewModel(this.response, new MapStateStore(hashMap), new PayloadBuilder(this.response.challenge.unifiedOnboarding.w("token") == null ? "" : this.response.challenge.unifiedOnboarding.w("token").l()), new ChallengeTracker(new TrackingHandler(), this.response.challenge.unifiedOnboarding.w("track_id") == null ? null : this.response.challenge.unifiedOnboarding.w("track_id").l(), this.response.challenge.unifiedOnboarding.w("track_initiative") == null ? null : this.response.challenge.unifiedOnboarding.w("track_initiative").l(), "signle_dropdown", this.response.challenge.unifiedOnboarding.w("track_session_id") == null ? null : this.response.challenge.unifiedOnboarding.w("track_session_id").l(), this.response.challenge.unifiedOnboarding.w("track_session_id_from") != null ? this.response.challenge.unifiedOnboarding.w("track_session_id_from").l() : null), new NavigationHandler(), hashMap);
    }

    // Delegates to the factory's default behaviour for creation extras.
    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        return U_2.b(this, cls, extras);
    }
}
