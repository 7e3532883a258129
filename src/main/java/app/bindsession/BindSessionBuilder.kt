/*
 * Collects a group id and a device id through chained setters, then build wraps them in a
 * BindSessionBody inside a BindSessionRequest, throwing TrackableException unless both are
 * non-empty.
 */
package app.bindsession

import app.bindsession.request.BindSessionRequest
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.syverix.bindingsession.data.entities.BindSessionBody

internal class BindSessionBuilder {

    private var groupId: String? = null
    private var deviceId: String? = null

    fun setGroupId(groupId: String): BindSessionBuilder {
        this.groupId = groupId
        return this
    }

    fun setDeviceId(deviceId: String): BindSessionBuilder {
        this.deviceId = deviceId
        return this
    }

    /**
     * Group is validated before Device, so when both are missing the message names Group.
     */
    fun build(): BindSessionRequest {
        val bindSessionBody = BindSessionBody(
            groupId = groupId.validated("Group"),
            deviceId = deviceId.validated("Device")
        )

        return BindSessionRequest(bindSessionBody)
    }

    /**
     * Both null and empty throw, but a whitespace-only id passes.
     */
    private fun String?.validated(name: String): String {
        if (!isNullOrEmpty()) {
            return this
        }

        throw TrackableException("BindSessionBuilder: $name Id could not be null or empty.")
    }

    companion object
}
