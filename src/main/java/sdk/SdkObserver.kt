package sdk

import io.opentelemetry.sdk.OpenTelemetrySdk as Sdk
import java.util.Observable
import java.util.Observer

class SdkObserver(private val sdk: Sdk) : Observer {
    // Notifications are ignored.
    override fun update(observable: Observable, arg: Any?) {
    }
}
