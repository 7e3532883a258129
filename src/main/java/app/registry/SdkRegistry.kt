package app.registry

import java.util.Observable
import java.util.Observer

/**
 * The telemetry SDKs started by App Monitoring: each registers its observer here.
 */
object SdkRegistry : Observable() {

    fun register(observer: Observer) {
        addObserver(observer)
    }
}
