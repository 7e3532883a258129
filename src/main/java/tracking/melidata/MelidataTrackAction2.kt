/*
 * Handles the track_melidata action from a web page by wrapping the request arguments, plus the
 * page's deeplink URI when there is one, into TrackArgs. It returns a validation error when type
 * or path fails, and otherwise builds a Melidata track of the requested kind and sends it. The
 * args and errorMessage fields are shared state: execute writes args before dispatchTrack and
 * buildTrack read it. A missing tracker is reported as a validation error carrying the Melidata
 * tag.
 */
package tracking.melidata

import androidx.fragment.app.h_2
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import app.state6.ParcelableMapHolder
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mivitra.core.action.ActionMetadata
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.nativeArgsFrom
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.UriWrapper
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class MelidataTrackAction2 : ZendaRaAction {
    override val action = "track_melidata"

    private val gateway: ActionMetadata = ActionMetadata.ActionMetadataFactory.create()
    override fun getActionScope() = gateway

    /**
     * May be null; then every builder below is null, and buildTrack records errorMessage instead
     * of sending.
     */
    private val tracker: Melidata? = Melidata.getInstance()

    private lateinit var args: TrackArgs
    private var errorMessage:String? = null

    override suspend fun execute(request: ActionRequest, context: WebKitActionContext): JsResult {
        return execute(request, context as WebKitNativeComponent)
    }

    private suspend fun execute(request: ActionRequest, context: WebKitNativeComponent): JsResult {
        //bypass of the deeplink to the arguments
        args = TrackArgs(request.args.withDeeplink(context.getScrollApi()))


        // isValid is true when the arguments fail, so this branch returns the reason TrackArgs
        // kept, e.g. for type "click" or an empty path.
        if (args.isValid()) {
            return JsResult.validationError(args.validationError)
        }

        val userAgent = context.getUserAgent()
        dispatchTrack(userAgent, context.getHostActivity())

        // Set only by buildTrack when no builder exists; it is checked after dispatch so the page
        // sees that the track was not sent.
        errorMessage?.let { return JsResult.validationError(errorMessage) }

        return JsResult.success()
    }

    /**
     * Adds the URI string only when a wrapper is present; a null wrapper adds no key.
     */
    private fun NativeActionArgs.withDeeplink(uriWrapper: UriWrapper?): NativeActionArgs {
        val data = this.toMutableMap()
        uriWrapper?.let {
            data["melidata-tracking-deeplink"] = it.getUri().toString()
        }
        return nativeArgsFrom(data)
    }

    private fun addEntries(
        entries: Map<String, Any>,
        builder: TrackBuilder
    ) {
        val entrySet = entries.entries
        // Each experiment value is stringified, so a value of 3 is sent as "3".
        for ((key, value) in entrySet) {
            builder.addExperiment(key, value.toString())
        }
    }


    private fun addExtras(entries: Map<String, Any?>, builder: TrackBuilder) {
        builder.addUtmParams(entries)
    }



    private fun dispatchTrack(userAgent: String, context: h_2?) {
        // A null type, or one outside the four handled strings, sends nothing.
        args.type?.let {
            when(it) {
                "view" -> {
                    // View tracks are skipped while the webview governance flag is on; with no
                    // activity the flag reads as off, and the view is sent.
                    if (!isWebviewGovernanceEnabled(context)) {
                        buildTrack(
                            userAgent = userAgent,
                            builder = tracker?.newTrackBuilder(TrackType.VIEW, args.path)
                        )
                    }
                }
                "event" -> buildTrack(userAgent, tracker?.newTrackBuilder(
                    TrackType.EVENT, args.path)
                )
                "show" -> buildTrack(userAgent, tracker?.newTrackBuilder(
                    TrackType.SHOW, args.path)
                )
                "watch" -> buildTrack(userAgent, tracker?.newTrackBuilder(
                    TrackType.WATCH, args.path)
                )
            }
        }
    }

    private fun isWebviewGovernanceEnabled(context: h_2?): Boolean{
        context?.let {
            return FeatureFlagChecker.isFeatureEnabledSyncLegacy(
                context = it,
                featureFlagKey = FEATURE_FLAG_WEBVIEW_GOVERNANCE,
                defaultValue = false
            )
        } ?: return false
    }

    /**
     * Always appends "webkit", so null becomes ["webkit"] and ["web"] becomes ["web", "webkit"].
     */
    private fun List<String>?.withWebkitTechnology(): List<String> = this.orEmpty().toMutableList().apply {
        add("webkit")
    }

    private fun buildTrack(
        userAgent: String,
        builder: TrackBuilder?,
        parcelableMapHolder: ParcelableMapHolder? = null ) {

        // A null builder means there is no tracker, so the tag is stored as the error and nothing
        // is sent.
        if(builder == null){
            errorMessage = ZendaRaStrings.getMelidataTag()
            return
        }

        args.eventData?.let { builder.addEventData(it) }

        args.fragment?.let { builder.addData("fragment", it) }

        args.streamName?.let { builder.setStreamName(it) }
        args.experiments?.let { addEntries(it, builder)}

        val platformData = mapOf("userAgent" to userAgent)

        // With no holder this is just {userAgent=...}; with a holder, the user agent is added last
        // and wins on a key clash.
        val webviewData = parcelableMapHolder?.entries?.plus(platformData) ?: platformData
        builder.addData("webview", webviewData)

        // The holder's tags, when a holder is passed and sdk_version is a mutable map, are merged
        // into sdk_version before the application block is attached.
        args.applicationInfo?.let { platform->
            val sdkVersion = platform["sdk_version"] as? MutableMap<String, Any?>
            parcelableMapHolder?.tags?.let {
                if (sdkVersion != null) {
                    sdkVersion.putAll(it.toMap())
                }
            }
            builder.addApplicationInfo("application", platform)
        }

        // Set only when they are non-empty strings in the application map; values of other types
        // are dropped by the safe casts.
        val business = args.applicationInfo?.get("business") as? String
        val appName = args.applicationInfo?.get("app_name") as? String
        if (!business.isNullOrEmpty()) {
            builder.setBusiness(business)
        }
        if (!appName.isNullOrEmpty()) {
            builder.setAppName(appName)
        }

        val technologies = args.applicationInfo?.get("technologies") as? List<String>
        builder.setTechnologies(technologies.withWebkitTechnology())

        args.httpData?.let { addExtras(it, builder) }
        args.httpUrl?.let { builder.setHttpUrl(it) }
        // Every track built here carries version_webkit=v2.
        builder.addTag("version_webkit", "v2")
        if(!args.serverID.isNullOrEmpty()){
            builder.setServerId(args.serverID)
        }

        builder.send()
    }

    companion object {
        private const val FEATURE_FLAG_WEBVIEW_GOVERNANCE = "is_webview_gobernance_enabled"
    }
}
