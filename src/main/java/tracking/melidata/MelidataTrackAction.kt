package tracking.melidata

import android.net.Uri
import androidx.fragment.app.h_2
import app.state6.ParcelableMapHolder
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.nativeArgsFrom
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Handles WebKit actions related to tracking via Melidata.
 */
internal class MelidataTrackAction : PageAction {

    /**
     * Never cleared, so once a builder is missing every later execute on this instance returns a
     * validation error.
     */
    private var errorMessage: String? = null
    private val actionName: String = "track_melidata"
    private val sessionProvider: ActionContext = ActionContext.create()
    /**
     * May be null; every builder call below goes through ?. and a missing tracker leads to
     * errorMessage being set.
     */
    private val tracker: Melidata? = Melidata.getInstance()
    /**
     * Set at the start of each execute call; trackByType and fillBuilder read it, so they must run
     * after it is set.
     */
    private lateinit var args: TrackArgs

    /**
     * @inheritDoc
     */
    override fun getActionScope(): ActionContext = sessionProvider

    /**
     * @inheritDoc
     */
    override val action: String
        get() = actionName

    /**
     * Adds tags to the TrackBuilder.
     *
     * @param data The map containing tag data.
     * @param builder The tracker.
     */
    private fun addTags(data: Map<String, Any>, builder: TrackBuilder) {
        data.forEach { entry ->
            builder.addTag(entry.key, entry.value.toString())
        }
    }

    /**
     * Adds extra data to the TrackBuilder.
     *
     * @param data The map containing HTTP data.
     * @param builder The TrackBuilder instance.
     */
    private fun addExtraData(data: Map<String, Any>?, builder: TrackBuilder) {
        builder.setExtraData(data)
    }

    /**
     * Tracks the action based on its type.
     */
    private fun trackByType(
        func: String,
        act: h_2?
    ) {
        // A missing type sends nothing and execute still reports success.
        val type = args.type ?: return

        // Types outside the four constants are ignored without an error.
        when (type) {
            TYPE_VIEW ->
                if (!isGovernanceEnabled(act)) {
                    fillBuilder(
                        func,
                        tracker?.newTrackBuilder(TrackType.VIEW, args.path)
                    )
                }
            TYPE_EVENT ->
                fillBuilder(
                    func,
                    tracker?.newTrackBuilder(TrackType.EVENT, args.path)
                )
            TYPE_WATCH ->
                fillBuilder(
                    func,
                    tracker?.newTrackBuilder(TrackType.WATCH, args.path)
                )
            TYPE_SHOW ->
                fillBuilder(
                    func,
                    tracker?.newTrackBuilder(TrackType.SHOW, args.path)
                )
        }
    }

    // Add webkit technology tag for Melidata tracking
    private fun withTechnologies(
        installedTech: List<String>?
    ): MutableList<String> {
        // Copies the list so the caller's list is never changed.
        val list = installedTech?.toMutableList() ?: mutableListOf()
        list.add("webkit")
        return list
    }

    /**
     * Executes the action based on the sent arguments.
     *
     * @param request The original web request containing the action and its arguments.
     * @param webKitApi Contains the web action and additional information.
     * @see WebKitActionContext
     */
    override suspend fun execute(request: ActionRequest,
                                 webKitApi: WebKitActionContext): JsResult {
        val webkitActions = webKitApi as WebKitSolmeVio
        // Melidata deeplink check
        val arguments = request.args
        // A missing navigation URI becomes Uri.EMPTY, so the deep link key is always added,
        // possibly as an empty string.
        val deepLink = webkitActions.navigationApi?.uri ?: Uri.EMPTY
        val argsWithDeepLink = appendDeepLink(arguments, deepLink)
        args = TrackArgs(argsWithDeepLink)
        // Validation of the input parameters
        if (args.isValid) {
            return JsResult.validationError(args.validationError)
        }

        // The result below depends on errorMessage, which fillBuilder sets, so tracking must run
        // first.
        trackByType(webkitActions.userAgent, webkitActions.activity)
        return errorMessage?.let { JsResult.validationError(it) }
            ?: JsResult.success()
    }

    /**
     * Adds required native data to the builder and sends the track.
     */
    private fun fillBuilder(
        userAgent: String,
        builder: TrackBuilder?,
        wcd: ParcelableMapHolder? = null
    ) {
        builder?.apply {
            // Each optional argument is added only when present.
            args.eventData?.also { addData(it) }
            args.fragment?.also { addField(
                FRAGMENT_KEY,
                it
            ) }
            args.streamName?.also { setStreamName(it) }
            args.experiments?.also { addTags(it, this) }

            // Always collect user agent as default
            val webviewAdditionalInfo = mapOf(USER_AGENT_KEY to userAgent)

            // Additional personalized data
            val wcdMap = wcd?.getEntries()
            if (wcdMap != null) {
                // With plus, keys in the second map win, so the user agent replaces any userAgent
                // entry from wcd.
                val mergedWebviewMap = wcdMap.plus(webviewAdditionalInfo)
                addField(
                    WEBVIEW_KEY,
                    mergedWebviewMap
                )
            } else {
                addField(
                    WEBVIEW_KEY,
                    webviewAdditionalInfo
                )
            }

            // Runs before setTechnologies and send so the application info and business fields are
            // part of the track.
            trackArgsApplicationInfo(wcd)

            val tech = args.applicationInfo?.get(APP_TECH)
            if (tech is List<*>) {
                // The unchecked cast keeps a list of any element type; non-list values are treated
                // as absent, which still yields ["webkit"].
                setTechnologies(withTechnologies(tech as? List<String>))
            } else {
                setTechnologies(withTechnologies(null))
            }

            args.httpData?.also { addExtraData(it, this) }
            args.httpUrl?.also { setUrl(it) }
            addProperty(SDK_VERSION_TAG, SDK_VERSION)
            // An empty server ID is skipped, not sent.
            args.serverID?.takeIf { it.isNotEmpty() }?.also { setServerID(it) }
            // Send the track
            send()
        } ?: run {
            // Reached when the tracker or builder is null.
            errorMessage = ZendaRaStrings.melidataTag
        }
    }

    private fun TrackBuilder.trackArgsApplicationInfo(wcd: ParcelableMapHolder?) {
        args.applicationInfo?.also { app ->
            // The wcd tags, when present, are merged into the sdk info before the application info is added
            val sdkInfo = app[SDK_INFO] as? MutableMap<String, Any?>
            val appInfoTags = wcd?.getTags()?.toMutableMap()
            if (appInfoTags != null && sdkInfo != null) {
                sdkInfo.putAll(appInfoTags)
            }
            addNestedMap(
                APPLICATION_KEY,
                app
            )

            // Optional tags that should be addressed directly in the builder
            val businessValue = app[BUSINESS] as? String
            val appNameValue = app[APP_NAME] as? String

            // Empty strings are skipped so they do not override builder defaults.
            businessValue?.takeIf { it.isNotEmpty() }?.also { business ->
                setBusiness(business)
            }
            appNameValue?.takeIf { it.isNotEmpty() }?.also { appName ->
                setAppName(appName)
            }
        }
    }

    /**
     * Returns the new deepLinkArgs, with or without the deepLink.
     *
     * @param args The normal arguments.
     * @param deepLink The deepLink.
     * @return The arguments merge.
     */
    fun appendDeepLink(args: NativeActionArgs, deepLink: Uri?): NativeActionArgs {
        val mutableArgs = args.toMutableMap()
        // Overwrites any value already under this key in the request arguments.
        deepLink?.let { mutableArgs[DEEPLINK_TRACKING_ARG] = it.toString() }
        return nativeArgsFrom(mutableArgs)
    }

    /**
     * Returns false when there is no activity or when the flag lookup falls back to DEFAULT_VALUE.
     */
    fun isGovernanceEnabled(act: h_2?): Boolean =
        act?.let {
            FeatureFlagChecker.isFeatureEnabledSyncLegacy(
                it,
                IS_GOVERNANCE_ENABLED,
                DEFAULT_VALUE
            )
        }
        ?: false

    companion object {
        private const val DEFAULT_VALUE = false
        private const val USER_AGENT_KEY = "userAgent"
        private const val FRAGMENT_KEY = "fragment"
        private const val APPLICATION_KEY = "application"
        private const val WEBVIEW_KEY = "webview"
        private const val SDK_INFO = "sdk_version"
        private const val APP_TECH = "technologies"
        private const val SDK_VERSION_TAG = "version_webkit"
        private const val SDK_VERSION = "v2"
        private const val DEEPLINK_TRACKING_ARG = "melidata-tracking-deeplink"

        // Track types
        private const val TYPE_SHOW = "show"
        private const val TYPE_VIEW = "view"
        private const val TYPE_EVENT = "event"
        private const val TYPE_WATCH = "watch"

        // Application info keys
        private const val BUSINESS = "business"
        private const val APP_NAME = "app_name"

        // Feature flag for webview governance
        private const val IS_GOVERNANCE_ENABLED = "is_webview_gobernance_enabled"
    }
}
