/*
 * Builds the session replay context on each getRumContext call from the session manager, device
 * info, tracked module registry and a one-shot sessionId. Missing values pass through
 * nullToUnknown, while platform and environment are fixed at construction.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.mercadoLibre.norlaVo

import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContext
import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContextProvider as SessionAttributesProvider
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import app.device2.DeviceInfo
import app.monitoring5.DataUtils.nullToUnknown
import app.monitoring5.MonitoringUtils.appIdToPlatform
import app.monitoring.webview.TrackedModuleRegistry

/** Session Replay Related Values. */
class NorlaVoAttributes(
    private val sessionManager: FrontendSessionManager,
    private val attributesValues: DeviceInfo
) : SessionAttributesProvider {

    /**
     * Read and then cleared by the next getRumContext call, so each value set here is reported
     * once.
     */
    var sessionId: String? = null

    private val platformId: String = appIdToPlatform(nullToUnknown(attributesValues.packageName))

    /**
     * Only the exact variant "release" gives "prod"; any other value, null included, gives
     * "test-a".
     */
    private val enviroment: String = if (attributesValues.buildVariant == "release") {
        "prod"
    } else {
        "test-a"
    }

    /**
     * After this returns, a second call without a new sessionId reports the unknown fallback for
     * it.
     */
    override fun getRumContext(): RumContext {
        return RumContext(
            applicationId = nullToUnknown(sessionManager.resolveSession(false)),
            sessionId = nullToUnknown(sessionId),
            site = nullToUnknown(attributesValues.getUserIdentifier()),
            siteId = nullToUnknown(attributesValues.siteId),
            serviceName = nullToUnknown(attributesValues.packageName),
            deviceId = userIdHash,
            userId = nullToUnknown(currentUserId),
            platformId = platformId,
            env = enviroment
        ).also { sessionId = null }
    }

    /**
     * When no module is tracked, the safe call gives null and toString turns it into the text
     * "null".
     */
    val userIdHash: String
        get() = currentUserId?.hashCode().toString()

    /**
     * Name of the first tracked module, read fresh on each access; null when the registry returns
     * none.
     */
    val currentUserId: String?
        get() = TrackedModuleRegistry.getTrackedModules().firstOrNull()?.name
}
