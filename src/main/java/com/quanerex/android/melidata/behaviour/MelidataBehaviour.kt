package com.quanerex.android.melidata.behaviour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.behaviours.ActivityBehaviour
import app.logging.ContainerHolder
import app.support.UriUtils
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.utils.MelidataLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Melidata behaviour.
 */
class MelidataBehaviour : ActivityBehaviour {

    /** melidata track builder */
    var trackBuilder: TrackBuilder? = null

    /** last intent hash*/
    var lastIntentHash: Int = 0

    /** configuration. */
    private var configuration: MelidataBehaviourConfiguration? = null

    /**
     * Flag indicating the activity is being recreated after an orientation change.
     */
    private var rotated: Boolean = false

    /** mode: track mode resolved on creation and used for the first view track. */
    var trackMode: TrackMode? = null

    /**
     * Cancelled in onDestroy, so a launched onResume job may stop before saving the open date.
     */
    var scope = CoroutineScope(Dispatchers.Default)

    /**
     * Constructor.
     */
    constructor() : super()

    /**
     * Constructor.
     * @param in parcel
     */
    constructor(`in`: Parcel) : super(`in`)

    /**
     * Interface for customizing the track builder.
     */
    fun interface OnCustomizeTrack : Serializable {
        /**
         * Customizes the track builder.
         * @param trackBuilder The track builder.
         */
        fun customizeTrackBuilder(trackBuilder: TrackBuilder?)
    }

    /**
     * Behavior configuration interface.
     */
    interface MelidataBehaviourConfiguration : Serializable {
        /**
         * Gets the track customizer.
         * @return The track customizer.
         */
        val trackCustomizable: OnCustomizeTrack?

        /**
         * Gets the track mode.
         * @return The track mode.
         */
        val trackMode: TrackMode

        /**
         * Gets track module.
         * @return track module string.
         */
        fun getTrackingModule(context: Context): String?

        /**
         * Checks if the track is trackable or not.
         * @return <tt>boolean</tt> true if is trackable.
         */
        val isTrackable: Boolean
    }

    /**
     * Customizes a track builder.
     */
    private fun customizeTrack(trackBuilder: TrackBuilder) {
        // A customizer fully replaces the fallback path; without one, only an unset path is filled
        // in.
        val customizable = findCustomizer()
        if (customizable != null) {
            customizable.customizeTrackBuilder(trackBuilder)
        } else {
            if (trackBuilder.getPath() == null) {
                trackBuilder.setPath("/unknown/" + MelidataBehaviour::class.java.name)
            }
        }
    }

    /**
     * Checks whether the view should be tracked.
     */
    private fun shouldTrack(): Boolean {
        // Skips tracking when the activity was recreated by an orientation change, so rotation
        // does not count as a new view.
        return isTrackable && !rotated
    }

    /**
     * Saves the behaviour state, flagging orientation changes.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        val isRotated = getActivity()?.let {
            // Bitmask test: true only when the orientation bit is set among the pending
            // configuration changes.
            it.changingConfigurations and ActivityInfo.CONFIG_ORIENTATION == ActivityInfo.CONFIG_ORIENTATION
        } ?: false
        this.rotated = isRotated
        outState.putBoolean(rotatedKey, isRotated)
        outState.putInt(lastIntentHashKey, lastIntentHash)
        configuration?.run {
            outState.putSerializable(configurationKey, this)
        }
        // A sent builder is not saved, so after recreation sendTrack builds a new one.
        trackBuilder?.run {
            if (!this.isSent()) {
                outState.putSerializable(trackBuilderKey, trackBuilder)
            }
        }
    }

    /**
     * Restores the behaviour state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restore is read before the builder, so a failed builder restore still keeps the rotation
        // flag.
        rotated = savedInstanceState.getBoolean(rotatedKey, false)
        try {
            restoreTrackBuilder(savedInstanceState)
        } catch (e: Exception) {
            MelidataLogger.logError("Error retreiving melidata track builder", e)
        }
        lastIntentHash = savedInstanceState.getInt(lastIntentHashKey)
        if (savedInstanceState.containsKey(configurationKey)) {
            configuration =
                savedInstanceState.getSerializable(configurationKey) as MelidataBehaviourConfiguration?
        }
    }

    /**
     * On activity create: resets the intent hash, resolves the track mode and hands the
     * context to the track enricher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Resetting to 0 makes the first sendTrack after creation report sent_again as false
        // unless the intent hashes to 0.
        this.lastIntentHash = 0
        this.trackMode = resolveTrackMode()

        if (Melidata.getInstance().getTrackEnricher() != null) {
            createContextRef()?.run {
                Melidata.getInstance().getTrackEnricher().weakContext = this
            }
        }
        savedInstanceState?.run {
            // Read here as well because onStart checks the flag and runs before
            // onRestoreInstanceState.
            this@MelidataBehaviour.rotated = this.getBoolean(rotatedKey, false)
        }
    }

    /**
     * On activity start.
     */
    override fun onStart() {
        try {
            if (shouldTrack()) {
                // The mode resolved in onCreate is used once for the first start; later starts
                // resolve it again.
                var trackMode = this.trackMode
                if (trackMode == null) {
                    trackMode = resolveTrackMode()
                } else {
                    this.trackMode = null
                }
                sendTrack(trackMode)
                trackBuilder?.run {
                    customizeTrack(this)
                    // Deferred tracks are built and customized but not sent here.
                    if (this.trackMode != TrackMode.DEFERRED) {
                        this.send()
                    }
                }
            }
        } catch (t: Throwable) {
            MelidataLogger.logError("Error tracking melidata onStart", t)
        }
    }

    /**
     * Builds a new view track unless the current one has not been sent yet.
     * @param trackMode Mode for sending the view track. If this value is null it is
     *                  resolved from the configuration.
     */
    private fun sendTrack(trackMode: TrackMode?) {
        // An unsent builder, for example one restored from state, is reused rather than replaced.
        if (this.trackBuilder == null || this.trackBuilder!!.isSent()) {
            val previousIntentHash = lastIntentHash
            val currentIntent = getCurrentIntent()
            val currentIntentHash = if (currentIntent != null) currentIntent.hashCode() else 0
            // True only when a previous track was sent for an intent with the same hash, marking a
            // repeated view.
            val sentAgain =
                previousIntentHash == currentIntentHash && this.trackBuilder != null && trackBuilder!!.isSent()

            trackBuilder = Melidata.newViewTrack()
            val resolvedTrackMode = trackMode ?: resolveTrackMode()
            trackBuilder?.also {
                it.changeMode(resolvedTrackMode)
                it.withData("sent_again", sentAgain)
                it.putPlatform("module", resolveTrackingModule())
                it.withData("referrer", resolveReferrer())
            }

            // The deeplink is attached whenever an intent exists, even when its data URI is null.
            currentIntent?.run {
                UriUtils.getDecodedFragment(this.data)?.run {
                    trackBuilder?.setFragment(this)
                }
                trackBuilder?.addDeeplink(this.data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        configuration = null
        trackBuilder = null
    }

    /**
     * On resume.
     */
    override fun onResume() {
        rotated = false
        getContext()?.also { context ->
            scope.launch {
                try {
                    val trackingPreferences =
                        TrackingPreferences(context)
                    val lastOpenAppDate = trackingPreferences.getLastAppOpenDate()
                    val currentDate = Date()
                    // Tracks the app open at most once every 24 hours
                    if (lastOpenAppDate == null || (currentDate.time - lastOpenAppDate.time) / 1000 / 3600 > 24) {
                        Melidata.newEventTrack("/application/open").send()
                        trackingPreferences.saveLastAppOpenDate()
                    }
                } catch (e: Exception) {
                    MelidataLogger.logError("Error processing Melidata Behavior onResume", e)
                }
            }
        }
    }

    /**
     * On activity back pressed.
     */
    override fun onBackPressed(): Boolean {
        if (shouldTrack()) {
            trackBuilder?.run {
                if (this.isSent()) {
                    customizeTrack(this)
                    // After a sent view track the back event is sent from it and the fresh event
                    // track is skipped.
                    this.back() // track BACK event in conjunction with the new one created
                    return false
                }
            }
            Melidata.newEventTrack()!!.run {
                customizeTrack(this)
                this.back()
            }
        }
        return false
    }

    /**
     * Creates a context weak reference
     *
     * @return context weak reference
     */
    fun createContextRef(): WeakReference<Context> {
        // The reference wraps null when no context is available.
        return WeakReference(getContext())
    }

    /**
     * Finds customizer
     *
     * @return customizer instance
     */
    fun findCustomizer(): OnCustomizeTrack? {
        return configuration?.trackCustomizable
    }

    /**
     * Gets current intent.
     * @return current intent.
     */
    fun getCurrentIntent(): Intent? {
        // Side effect: updates lastIntentHash, so any call before the sent_again comparison would
        // alter it.
        return getActivity()?.run {
            lastIntentHash = this.intent.hashCode()
            getActivity()?.run {
                this.intent
            }
        }
    }

    /**
     * Resolves referrer.
     *
     * @return referrer.
     */
    @Synchronized
    fun resolveReferrer(): String? {
        // Null stays the result for missing activity, intent, host or an unmatched scheme.
        var referrer: String? = null
        val activity: Activity? = getActivity()
        val intent = getCurrentIntent()
        if (activity != null && intent != null) {
            val referrerUri: Uri? = ActivityReferrer.getReferrer(activity)
            if (referrerUri != null && referrerUri.host != null) {
                if (TextUtils.equals(
                        referrerUri.scheme,
                        "http"
                    ) || TextUtils.equals(referrerUri.scheme, "https")
                ) {
                    val host = referrerUri.host
                    if (TextUtils.equals(host, "www.google.com")) {
                        referrer = "google"
                    } else if (host!!.startsWith("www.marketplace.example") || host.startsWith("www.marketplace-pt.example")) {
                        referrer = referrerUri.toString()
                    } else {
                        referrer = referrerUri.host
                    }
                } else if (TextUtils.equals(referrerUri.scheme, "android-app") && !referrerUri.host!!.contains(
                        "marketplace"
                    )
                ) {
                    referrer = referrerUri.host
                    if (TextUtils.equals(referrer, "com.google.android.googlequicksearchbox")) {
                        referrer = "google"
                    }
                } else if (getCurrentIntent() != null && getCurrentIntent()!!.data != null &&
                    TextUtils.equals(
                        getCurrentIntent()!!.data!!.scheme,
                        "meli"
                    )
                ) {
                    // Deep links with the meli scheme leave the referrer unset.
                }
            }
        }
        return referrer
    }

    /**
     * Resolves track module.
     *
     * @return track module.
     */
    fun resolveTrackingModule(): String {
        return getContext()?.run {
            // A configuration module wins; otherwise the container's module name is used, and with
            // no context the result is "unknown".
            configuration?.getTrackingModule(this)
                ?: ContainerHolder.trackingData.activeScreen().module
        } ?: "unknown"
    }

    /**
     * Resolves the [TrackMode] for view track sent on activity start callback.
     *
     * @return The track mode.
     */
    fun resolveTrackMode(): TrackMode {
        return configuration?.trackMode ?: TrackMode.NORMAL
    }

    /**
     * Restores track builder's instance state.
     */
    fun restoreTrackBuilder(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(trackBuilderKey)) {
            trackBuilder = savedInstanceState.getSerializable(trackBuilderKey) as TrackBuilder?
        }
    }

    /**
     * Sets the behavior configuration.
     * @param configuration configuration.
     */
    fun setConfiguration(configuration: MelidataBehaviourConfiguration) {
        this.configuration = configuration
    }

    /**
     * Checks if the activity can be automatically tracked.
     * @return <tt>boolean</tt> trackable state.
     */
    val isTrackable: Boolean
        get() = configuration?.isTrackable ?: true

    /**
     * {@inheritDoc}
     */
    override fun getExtension(extension: Class<*>): Any? {
        // Exposes the current builder, possibly null, wrapped for callers asking for
        // TrackBehaviour.
        return if (extension == TrackBehaviour::class.java) {
            TrackBuilderBehaviour(trackBuilder)
        } else {
            null
        }
    }

    companion object {
        /**
         * rotated key
         */
        val rotatedKey: String =
            MelidataBehaviour::class.java.name + "#ROTATED"

        /**
         * track builder key.
         */
        private val trackBuilderKey =
            MelidataBehaviour::class.java.name + "#MELIDATA_TRACK_BUILDER"

        /**
         * intent hash key.
         */
        private val lastIntentHashKey =
            MelidataBehaviour::class.java.name + "#LAST_INTENT_HASH"

        /**
         * configuration key.
         */
        private val configurationKey =
            MelidataBehaviour::class.java.name + "#MELIDATA_CONFIGURATION"

        /**
         * CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MelidataBehaviour> =
            object : Parcelable.Creator<MelidataBehaviour> {
                /**
                 * Creates from parcel
                 * @param in parcel
                 * @return behaviour
                 */
                override fun createFromParcel(`in`: Parcel): MelidataBehaviour {
                    return MelidataBehaviour(`in`)
                }

                /**
                 * Creates a new array
                 * @param size size
                 * @return array
                 */
                override fun newArray(size: Int): Array<MelidataBehaviour?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
