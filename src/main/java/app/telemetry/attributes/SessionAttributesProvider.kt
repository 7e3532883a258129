package app.telemetry.attributes

import attributesapi.Attributes
import attributesapi.AttributesFactory
import com.quanerex.android.app_monitoring.setup.features.session.SessionIdListener
import app.device2.DeviceInfo
import app.monitoring5.DataUtils
import resourceapi.Resource

/**
 * Builds the resource, session and user attribute sets from device info; any null value is
 * reported through nullToUnknown.
 */
internal class SessionAttributesProvider(
    private val attributesValues: DeviceInfo
) : SessionIdListener {

    /**
     * Stays null until the listener is called; until then the user attributes omit the session id.
     */
    private var frontendSessionId: String? = null

    override fun onSessionId(identifier: String) {
        this.frontendSessionId = identifier
    }

    /**
     * Returns the build id from DeviceInfo, not an application id value.
     */
    fun getApplicationId(): String =
        DataUtils.nullToUnknown(attributesValues.getBuildId())

    /**
     * Returns the service name from DeviceInfo, despite the method name.
     */
    fun getBuildId(): String =
        DataUtils.nullToUnknown(attributesValues.getServiceName())

    fun buildResourceAttributes(): Resource {
        val builder = Resource.builder()
        // The only non-string attribute; all the others are passed through nullToUnknown.
        builder.putBoolean("deployment.debuggable", attributesValues.isDebugBuild())
        builder.putString("deployment.environment.name", DataUtils.nullToUnknown(attributesValues.getBuildVariant()))
        builder.putString("deployment.version.name", DataUtils.nullToUnknown(attributesValues.getVersionName()))
        builder.putString("deployment.version.code", DataUtils.nullToUnknown(attributesValues.getVersionCode()))
        builder.putString("device.model.identifier", DataUtils.nullToUnknown(attributesValues.getModel()))
        builder.putString("device.manufacturer", DataUtils.nullToUnknown(attributesValues.getManufacturer()))
        builder.putString("device.fingerprint", DataUtils.nullToUnknown(attributesValues.getFingerprint()))
        builder.putString("os.version", DataUtils.nullToUnknown(attributesValues.getOsVersion()))
        builder.putString("os.name", DataUtils.nullToUnknown(attributesValues.getPlatform()))

        return builder.build()
    }

    /**
     * A subset of the resource keys plus site.id; debuggable, version code, manufacturer and
     * fingerprint are left out.
     */
    fun buildSessionAttributes(): Attributes {
        val builder = AttributesFactory.create()
        builder.put("site.id", DataUtils.nullToUnknown(attributesValues.getSiteId()))
        builder.put("deployment.environment.name", DataUtils.nullToUnknown(attributesValues.getBuildVariant()))
        builder.put("deployment.version.name", DataUtils.nullToUnknown(attributesValues.getVersionName()))
        builder.put("device.model.identifier", DataUtils.nullToUnknown(attributesValues.getModel()))
        builder.put("os.version", DataUtils.nullToUnknown(attributesValues.getOsVersion()))
        builder.put("os.name", DataUtils.nullToUnknown(attributesValues.getPlatform()))

        return builder.build()
    }

    fun buildUserAttributes(): Attributes {
        val builder = AttributesFactory.create()

        // The key is present only after onSessionId has been called at least once.
        frontendSessionId?.let { sessionId ->
            builder.put("frontend_session_id", sessionId)
        }

        builder.put("user.id", DataUtils.nullToUnknown(attributesValues.getUserIdentifier()))
        builder.put("site.id", DataUtils.nullToUnknown(attributesValues.getSiteId()))

        return builder.build()
    }
}
