/*
 * Turns on NorlaVo session replay when the activator is set up. configNorlaVo runs the base setup
 * first. It then enables NorlaVo with fixed privacy settings and the WebKit and schema replay
 * extensions. Recordings go through an AMDataUploader that reports problems to the given error
 * tracking service.
 */
package app.norlavo

import android.content.Context
import api.ApiClient
import app.device2.DeviceInfo
import app.dispatch.ProviderSetup
import app.monitoring4.AppMonitoringFeatureCheck
import app.replay.webkit.WebKitReplayExtension
import com.quanerex.android.app_monitoring.norlavo.ImagePrivacy
import com.quanerex.android.app_monitoring.norlavo.NorlaVo
import com.quanerex.android.app_monitoring.norlavo.NorlaVoConfiguration
import com.quanerex.android.app_monitoring.norlavo.TextAndInputPrivacy
import com.quanerex.android.app_monitoring.norlavo.TouchPrivacy
import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContextProvider as ActionMetadata
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.mercadoLibre.norlaVo.AMDataUploader
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.data.remote.repository.FrontendRepository
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import errortracking.Logger2
import schema.ReplayExtension

class NorlaVoSetup(
    val context: Context,
    val rumContextProvider: ActionMetadata,
    val errorTrackingService: Logger2,
    val attributesValues: DeviceInfo,
    val sendBase64Enabled: AppMonitoringFeatureCheck =
        AppMonitoringFeatureCheck(AppMonitoringFlags.SESSION_REPLAY_SEND_BASE64_ENABLED),
    sdkConfiguration: ProviderSetup,
) : SDKActivatorSetup(sdkConfiguration) {

    /**
     * Lazy, so the country site ID is read only on first use. The {siteId} placeholder is then
     * replaced with it.
     */
    private val storeUrl by lazy {
        "https://events.example/v0/media-storage-service/session-replay-admin.session-replay-store-{siteId}/"
            .replace("{siteId}", attributesValues.countrySiteId)
    }
    override fun configNorlaVo() {
        // The base configuration runs before NorlaVo.enable, keeping the superclass's
        // preparation ahead of recording.
        super.configNorlaVo()
        NorlaVo.enable(
            context,
            NorlaVoConfiguration.Builder()
                // Images are left unmasked, every text input is masked and touches are shown.
                .setImagePrivacy(ImagePrivacy.MASK_NONE)
                .setTextAndInputPrivacy(TextAndInputPrivacy.MASK_ALL_INPUTS)
                .setTouchPrivacy(TouchPrivacy.SHOW)

                .addExtensionSupport(WebKitReplayExtension())
                .addExtensionSupport(ReplayExtension())
                .setSendBase64Enabled(
                    sendBase64Enabled.isEnabled()
                )
                .build(),
            rumContextProvider,
            AMDataUploader(
                FrontendRepository(ApiClient(storeUrl)),
                errorTrackingService = errorTrackingService,
            )
        )
    }
}
