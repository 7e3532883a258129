/*
 * Declares the property and team identifiers for the trusted device users map. A temporary
 * definition binds them with priority 5000, app scope, plain security and a Ttl built from four
 * false flags.
 */
package storage.catalog

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

abstract class TrustedDeviceCatalog : ParamsProvider {
    companion object {
        /**
         * The descriptor references these same instances, so lookups by trustedDeviceMap and
         * authTrustedDevice match it.
         */
        val trustedDeviceMap = PropertyId("trusted_device_map")
        val authTrustedDevice = TeamId("auth_trusted_device")

        /**
         * Definition for the descriptor of a temporary user's map for trusted device.
         */
        val descriptor = TemporaryDefinition(
            propertyId = trustedDeviceMap,
            teamId = authTrustedDevice,
            description = "Users map for trusted device",
            priority = 5000,
            ttl = Ttl(false, false, false, false),
            scope = Scope.APP,
            securityType = SecurityType.PlainSecurity
        )
    }
}
