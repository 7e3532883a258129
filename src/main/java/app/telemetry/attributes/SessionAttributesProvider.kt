/*
 * Turns DeviceInfo fields into OpenTelemetry attribute sets: a Resource of deployment, device and
 * OS keys, a smaller session attribute set, and user attributes. As a SessionIdListener it keeps
 * the latest session id, which buildUserAttributes adds when one has arrived. String values pass
 * through DataUtils.nullToUnknown before they are stored.
 */
package app.telemetry.attributes

import io.opentelemetry.api.common.Attributes
import com.quanerex.android.app_monitoring.setup.features.session.SessionIdListener
import app.device2.DeviceInfo
import app.monitoring5.DataUtils
import io.opentelemetry.sdk.resources.Resource

class SessionAttributesProvider(
    private val attributesValues: DeviceInfo
) : SessionIdListener {

    /**
     * Null until the first onSessionId call; each later call replaces it, and buildUserAttributes
     * reads it at the moment it is called.
     */
    private var frontendSessionId: String? = null

    override fun onSessionId(identifier: String) {
        this.frontendSessionId = identifier
    }

    /**
     * Returns the app's package name from DeviceInfo, its application id.
     */
    fun getApplicationId(): String =
        DataUtils.nullToUnknown(attributesValues.packageName)

    /**
     * ServiceNameResolver uses this as the Datadog service name.
     */
    fun getBuildId(): String =
        DataUtils.nullToUnknown(attributesValues.buildId)

    /**
     * Application id and build id are left out here; ServiceNameResolver uses them for
     * service.name instead.
     */
    fun buildResourceAttributes(): Resource {
        val builder = Resource.builder()
        // Stored as returned by isDebugBuild, without the nullToUnknown step the other keys get.
        builder.put("deployment.debuggable", attributesValues.isDebugBuild())
        builder.put("deployment.environment.name", DataUtils.nullToUnknown(attributesValues.buildVariant))
        builder.put("deployment.version.name", DataUtils.nullToUnknown(attributesValues.versionName))
        builder.put("deployment.version.code", DataUtils.nullToUnknown(attributesValues.versionCode))
        builder.put("device.model.identifier", DataUtils.nullToUnknown(attributesValues.model))
        builder.put("device.manufacturer", DataUtils.nullToUnknown(attributesValues.manufacturer))
        builder.put("device.fingerprint", DataUtils.nullToUnknown(attributesValues.fingerprint))
        builder.put("os.version", DataUtils.nullToUnknown(attributesValues.osVersion))
        builder.put("os.name", DataUtils.nullToUnknown(attributesValues.platform))

        return builder.build()
    }

    /**
     * Repeats several resource keys and adds site.id, so session data carries the environment,
     * version, model and OS apart from the Resource.
     */
    fun buildSessionAttributes(): Attributes {
        val builder = Attributes.builder()
        builder.put("site.id", DataUtils.nullToUnknown(attributesValues.siteId))
        builder.put("deployment.environment.name", DataUtils.nullToUnknown(attributesValues.buildVariant))
        builder.put("deployment.version.name", DataUtils.nullToUnknown(attributesValues.versionName))
        builder.put("device.model.identifier", DataUtils.nullToUnknown(attributesValues.model))
        builder.put("os.version", DataUtils.nullToUnknown(attributesValues.osVersion))
        builder.put("os.name", DataUtils.nullToUnknown(attributesValues.platform))

        return builder.build()
    }

    fun buildUserAttributes(): Attributes {
        val builder = Attributes.builder()

        // The key is left out rather than set by nullToUnknown until onSessionId has been called.
        frontendSessionId?.let { sessionId ->
            builder.put("frontend_session_id", sessionId)
        }

        builder.put("user.id", DataUtils.nullToUnknown(attributesValues.getUserIdentifier()))
        builder.put("site.id", DataUtils.nullToUnknown(attributesValues.siteId))

        return builder.build()
    }
}
