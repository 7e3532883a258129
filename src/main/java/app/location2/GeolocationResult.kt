/*
 * Carries either a resolved geolocation or its error, so callers handle both outcomes with an
 * exhaustive when.
 */
package app.location2

import com.quanerex.android.commons.location.model.Geolocation
import com.quanerex.android.commons.location.model.GeolocationError

internal sealed class GeolocationResult {
    class Success(val geolocation: Geolocation) : GeolocationResult()
    class Error(val error: GeolocationError) : GeolocationResult()
}
