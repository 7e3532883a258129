/*
 * Receives the outcome of a location lookup: a geolocation or an error.
 */
package app.location5;

import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.location.model.GeolocationError;

public interface LocationListener {
    void onLocation(Geolocation geolocation);

    void onError(GeolocationError geolocationError);
}
