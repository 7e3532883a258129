/*
 * Builds the app's client info from the current tracking data and serializes it with the default
 * parser. Each property reads the tracking data again on every access, so one serializeClientInfo
 * call fetches it three times.
 */
package app.client.info

import app.logging.ContainerHolder
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.on.demand.resources.internal.repository.AppClientInfo

object AppClientInfoSerializer {

    val environmentName: String get() {
        return ContainerHolder.getTrackingData().environment.name
    }

    val clientId: String get() {
        return ContainerHolder.getTrackingData().client.id
    }

    val clientSecret: String get() {
        return ContainerHolder.getTrackingData().client.secret
    }

    /**
     * Lets Java callers call this on the class itself, without INSTANCE.
     */
    @JvmStatic
    fun serializeClientInfo(): String {
        val appClientInfo = AppClientInfo(clientId, clientSecret, environmentName)
        return  Parsers.getDefault().serialize(appClientInfo)
    }
}
