/*
 * Adapts an OpenTelemetrySdk holder to java.util.Observer so it can be registered with an
 * Observable.
 */
package sdk

import io.opentelemetry.sdk.OpenTelemetrySdk
import java.util.Observable
import java.util.Observer

class SdkObserver(private val sdk: OpenTelemetrySdk) : Observer {
    // Notifications are ignored.
    override fun update(observable: Observable, arg: Any?) {
    }
}
