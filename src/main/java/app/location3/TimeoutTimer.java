/*
 * Counts down once over the given timeout and, when it expires, stops the provider and reports a
 * timeout error to the listener.
 */
package app.location3;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.quanerex.android.commons.location.model.GeolocationError;
import com.quanerex.android.commons.location.model.GeolocationErrorId;
import com.quanerex.android.commons.location.model.GeolocationProviders;

import app.location5.LocationListener;
import app.location5.LocationProvider;

public class TimeoutTimer extends CountDownTimer {

    public LocationListener callback;
    public LocationProvider provider;

    public TimeoutTimer(@NonNull LocationListener callback, @NonNull LocationProvider provider, long timeout) {
        // Using the timeout as the tick interval as well leaves onTick with nothing to do; only
        // onFinish has an effect.
        super(timeout, timeout);
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing to do here
    }

    @Override
    public void onFinish() {
        // The error is sent even if a result already arrived; LocationCallbackImpl drops it in
        // that case.
        provider.stop();
        callback.onError(
                new GeolocationError(
                        GeolocationProviders.NO_PROVIDER,
                        "Timeout obtaining location",
                        GeolocationErrorId.TIMEOUT
                )
        );

        // The references are cleared after finishing so the timer no longer holds the provider and
        // the listener.
        provider = null;
        callback = null;
    }

    @Override
    public String toString() {
        return "TimeoutManager{" +
                "locationCallback=" + callback +
                ", locationProvider=" + provider +
                '}';
    }
}
