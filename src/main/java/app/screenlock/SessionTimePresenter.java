/*
 * Refreshes the session time through the last-authentications endpoint and reports the outcome to
 * a SessionTimeListener. The request is made only when a network is available and the
 * ChallengeRepository either is null or says an update is due; otherwise nothing happens and the
 * listener is never called.
 */
package app.screenlock;

import android.content.Context;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import app.annotation.EventHandler;
import config.ChallengeRepository;

import retrofit2.Response;

public class SessionTimePresenter extends BaseApiPresenter {
    public SessionTimeListener listener;
    public ChallengeRepository session;

    public SessionTimePresenter(SessionTimeListener listener, ChallengeRepository session) {
        this.listener = listener;
        this.session = session;
    }

    public void updateSessionTime(Context context) {
        // A null session skips the repository check, so the request goes out whenever the device
        // is online.
        if (isNetworkAvailable(context) && (this.session == null || this.session.shouldUpdateSession())) {
            registerEventBus();
            this.api.getLastAuthentications();
        }
    }

    @EventHandler(identifier = 2)
    public void onUpdateSessionTimeFailure(RequestException event) {
        unregisterEventBus();
        this.listener.onSessionTimeError();
    }

    @EventHandler(identifier = 2)
    public void onUpdateSessionTimeSuccess(Response<Void> response) {
        unregisterEventBus();
        // Any status outside 2xx is reported as an error, the same as a failed request.
        if (response.isSuccessful()) {
            this.listener.onSessionTimeUpdated();
        } else {
            this.listener.onSessionTimeError();
        }
    }
}
