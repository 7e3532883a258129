/*
 * Central holder of the remote-config identifiers used for routing parameters: one TeamId and
 * three PropertyIds. Each identifier is created once in the companion object and exposed through a
 * getter, so every call to a getter returns the same instance.
 */
package app.remoteconfig

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId

abstract class RemoteConfigKeys : ParamsProvider {
    companion object {

        private val webkitAndroidKey = TeamId("webkit-android")

        fun getWebkitAndroidKey(): TeamId {
            return webkitAndroidKey
        }

        private val deeplinksConfigKey = PropertyId("config_deeplinks")

        fun getDeeplinksConfigKey(): PropertyId {
            return deeplinksConfigKey
        }

        private val platformIdKey = PropertyId("platform_id")

        fun getPlatformIdKey(): PropertyId {
            return platformIdKey
        }

        private val internalDeeplinksScopeKey = PropertyId("internal_deeplinks_scope")

        fun getInternalDeeplinksScopeKey(): PropertyId {
            return internalDeeplinksScopeKey
        }
    }

}
