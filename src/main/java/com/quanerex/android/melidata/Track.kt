/*
 * Track models one analytics event as a serializable object: a few scalar fields plus named maps
 * for device, user, application, context, event data, experiments, platform and geo data, each
 * tied to a JSON key by Gson annotations. The secondary constructors call initialize, which sets
 * the type, session flag and priority and seeds the sdk_version, mobile and webview sub-maps. The
 * typed setters write fixed companion-object keys into those maps, and the put methods write
 * caller-chosen keys. putSdkVersion, putMobile and putWebview cast sub-maps that initialize
 * creates, so a Track made by the primary constructor needs initialize, or those entries already
 * present, before they are called. toJson and fromJson share one Gson instance held in the
 * companion object.
 */
package com.quanerex.android.melidata

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.melidata.experiments.Variant
import com.quanerex.android.melidata.utils.DateUtils
import com.quanerex.android.melidata.utils.deserializers.MapDeserializerDoubleAsIntFixForTrack
import java.io.Serializable
import java.util.Date
import java.util.Locale

/**
 * One event record whose mutable state is spread over many maps. Those maps have private setters
 * but are changed in place through the put and set methods.
 */
@Suppress("TooManyFunctions")
class Track(
    databaseId: Int = 0,
    id: String? = null,
    type: String? = null,
    path: String? = null,
    userTimeMillis: Long = 0L,
    userTimestamp: String? = null,
    isSecure: Boolean = false,
    priority: Priority = Priority.NORMAL,
    retry: Int = 0,
    deviceMap: MutableMap<String, Any?> = HashMap(),
    userMap: MutableMap<String, Any?> = HashMap(),
    applicationMap: MutableMap<String, Any?> = HashMap(),
    contextMap: MutableMap<String, Any?> = HashMap(),
    eventDataMap: MutableMap<String, Any?> = HashMap(),
    experimentsMap: MutableMap<String, Any?> = HashMap(),
    experimentsTimestamp: String? = null,
    platformMap: MutableMap<String, Any?> = HashMap(),
    streamName: String? = null,
    geoMap: MutableMap<String, Any?> = HashMap(),
    serverId: String? = null,
    generatesSession: Boolean = true,
) : Serializable {

    /**
     * Written to JSON as sequential_id. Neither equals nor hashCode reads it, so two copies of one
     * event with different ids still compare equal.
     */
    @SerializedName("sequential_id")
    var databaseId: Int = databaseId

    @SerializedName("id")
    var id: String? = id

    @SerializedName("type")
    var type: String? = type
        /**
         * Changed only through setType, which stores the TrackType's toString() value.
         */
        private set

    /**
     * The initializer writes the backing field directly, so a path passed to the constructor keeps
     * its case. Only later assignments through this property go through the lowercasing setter.
     */
    @SerializedName("path")
    var path: String? = path
        set(value) {
            // Lowercasing uses the root locale, so the result is the same on every device
            // locale, including for the Turkish dotted and dotless i.
            field = value?.lowercase(Locale.ROOT)
        }

    @SerializedName("user_time")
    var userTimeMillis: Long = userTimeMillis
        /**
         * Changed only by setUserTime, which also updates userTimestamp so the two stay in step.
         */
        private set

    /**
     * The DateUtils-formatted form of userTimeMillis. equals and hashCode use this string rather
     * than the millisecond value.
     */
    @SerializedName("user_local_timestamp")
    private var userTimestamp: String? = userTimestamp

    @SerializedName("secure")
    var isSecure: Boolean = isSecure
        private set

    /**
     * Chosen by initialize: HIGH for CONTROL tracks and NORMAL for every other type.
     */
    @SerializedName("priority")
    var priority: Priority = priority
        private set

    @SerializedName("retry")
    var retry: Int = retry

    /**
     * The private setter stops the map reference from being replaced, but callers still change its
     * contents through putDevice and the device setters.
     */
    @SerializedName("device")
    var deviceMap: MutableMap<String, Any?> = deviceMap
        private set

    @SerializedName("user")
    var userMap: MutableMap<String, Any?> = userMap
        private set

    @SerializedName("application")
    var applicationMap: MutableMap<String, Any?> = applicationMap
        private set

    @SerializedName("context")
    var contextMap: MutableMap<String, Any?> = contextMap
        private set

    /**
     * Unlike the other maps, this one has a public setter, so a caller can replace the whole map.
     */
    @SerializedName("event_data")
    var eventDataMap: MutableMap<String, Any?> = eventDataMap

    /**
     * Maps an experiment name to a variant id, which may be null. Entries are added by
     * putExperiment.
     */
    @SerializedName("experiments")
    var experimentsMap: MutableMap<String, Any?> = experimentsMap
        private set

    /**
     * One timestamp for all experiments. Each putExperiment call with a non-null refresh date
     * overwrites it.
     */
    @SerializedName("experiments_timestamp")
    private var experimentsTimestamp: String? = experimentsTimestamp

    /**
     * Holds the mobile and webview sub-maps created by initialize, the http sub-map created on the
     * first putHttp call, and any entry stored with putPlatform.
     */
    @SerializedName("platform")
    private var platformMap: MutableMap<String, Any?> = platformMap

    @SerializedName("stream_name")
    var streamName: String? = streamName

    /**
     * Filled by putGeo, setLatitude and setLongitude. Neither equals nor hashCode reads it.
     */
    @SerializedName("geo")
    private var geoMap: MutableMap<String, Any?> = geoMap

    @SerializedName("server_id")
    var serverId: String? = serverId

    @SerializedName("generates_session")
    var generatesSession: Boolean = generatesSession
        /**
         * Set by initialize, which forces false for APP, ERROR and SHOW tracks.
         */
        private set

    @Model
    enum class Priority(private val mValue: Int) {
        LOW(-10),
        NORMAL(0),
        HIGH(10);

        fun value(): Int {
            return mValue
        }
        /**
         * Gives the constant name in lowercase using the root locale, so HIGH becomes "high" on
         * any device locale.
         */
        override fun toString(): String {
            return name.lowercase(Locale.ROOT)
        }
    }

    /**
     * Calls initialize with generatesSession true. initialize still overrides that to false for
     * APP, ERROR and SHOW types.
     */
    constructor(type: TrackType) : this() {
        initialize(type, true)
    }

    constructor(type: TrackType, generatesSession: Boolean) : this() {
        initialize(type, generatesSession)
    }

    fun toJson(): String = gson.toJson(this)

    /**
     * Lists every field, private ones included, so a log line shows the full payload.
     */
    override fun toString(): String = "Track(" +
            "databaseId=$databaseId, " +
            "id=$id, " +
            "type=$type, " +
            "path=$path, " +
            "userTimeMillis=$userTimeMillis, " +
            "userTimestamp=$userTimestamp, " +
            "isSecure=$isSecure, " +
            "priority=$priority, " +
            "retry=$retry, " +
            "deviceMap=$deviceMap, " +
            "userMap=$userMap, " +
            "applicationMap=$applicationMap, " +
            "contextMap=$contextMap, " +
            "eventDataMap=$eventDataMap, " +
            "experimentsMap=$experimentsMap, " +
            "experimentsTimestamp=$experimentsTimestamp, " +
            "platformMap=$platformMap, " +
            "streamName=$streamName, " +
            "geoMap=$geoMap, " +
            "serverId=$serverId, " +
            "generatesSession=$generatesSession)"

    /**
     * Compares identity, class and then field by field. databaseId, userTimeMillis, geoMap,
     * serverId and generatesSession are left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Track

        if (retry != other.retry) return false
        if (isSecure != other.isSecure) return false
        if (applicationMap != other.applicationMap) return false
        if (contextMap != other.contextMap) return false
        if (deviceMap != other.deviceMap) return false
        if (eventDataMap != other.eventDataMap) return false
        if (experimentsMap != other.experimentsMap) return false
        if (experimentsTimestamp != other.experimentsTimestamp) return false
        if (id != other.id) return false
        if (path != other.path) return false
        if (streamName != other.streamName) return false
        if (priority != other.priority) return false
        if (type != other.type) return false
        if (userMap != other.userMap) return false
        if (userTimestamp != other.userTimestamp) return false
        if (platformMap != other.platformMap) return false

        if (platformMap[PLATFORM_MOBILE] != other.platformMap[PLATFORM_MOBILE]) {
            return false
        }

        if (platformMap[PLATFORM_WEBVIEW] != other.platformMap[PLATFORM_WEBVIEW]) {
            return false
        }

        return true
    }

    /**
     * Folds fields with the usual 31-multiplier chain, starting at 1, with null counted as 0.
     * Example: with id "a", whose hash is 97, the first step gives 31 * 1 + 97 = 128. If type is
     * null, the next step gives 31 * 128 + 0 = 3968. Every field used here is also compared by
     * equals, so equal tracks hash the same.
     */
    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        var result = 1
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (userTimestamp?.hashCode() ?: 0)
        result = 31 * result + (if (isSecure) 1 else 0)
        result = 31 * result + priority.hashCode()
        result = 31 * result + retry
        result = 31 * result + deviceMap.hashCode()
        result = 31 * result + userMap.hashCode()
        result = 31 * result + applicationMap.hashCode()
        result = 31 * result + contextMap.hashCode()
        result = 31 * result + eventDataMap.hashCode()
        result = 31 * result + experimentsMap.hashCode()
        result = 31 * result + (platformMap[PLATFORM_MOBILE]?.hashCode() ?: 0)
        result = 31 * result + (platformMap[PLATFORM_WEBVIEW]?.hashCode() ?: 0)
        return result
    }

    /**
     * The order of steps matters: the empty sdk_version map must be stored before putSdkVersion
     * casts and fills it. Calling this again replaces the sdk_version, mobile and webview maps, so
     * anything written to them earlier is lost.
     */
    fun initialize(type: TrackType, generatesSession: Boolean) {
        // For example, initialize(SHOW, true) stores false. Every type not listed keeps the
        // argument as given.
        this.generatesSession = when (type) {
            TrackType.APP,
            TrackType.ERROR,
            TrackType.SHOW -> false

            else -> generatesSession
        }
        setType(type)
        putApplication(SDK_VERSION_KEY, HashMap<String, Any>())
        putSdkVersion("android_sdk", "24.7.0")
        // putMobile and putWebview cast these entries, so they need to exist before either method
        // is called.
        platformMap[PLATFORM_MOBILE] = HashMap<String, Any>()
        platformMap[PLATFORM_WEBVIEW] = HashMap<String, Any>()
        priority = if (type == TrackType.CONTROL) Priority.HIGH else Priority.NORMAL
    }

    /**
     * A null variantId is still stored under the experiment name. The shared timestamp changes
     * only when refreshDate is non-null, so the last non-null date wins.
     */
    fun putExperiment(experimentName: String, variantId: String?, refreshDate: Date?) {
        experimentsMap[experimentName] = variantId
        refreshDate?.let {
            this.experimentsTimestamp = DateUtils.format(it)
        }
    }

    /**
     * Delegates to putExperiment, using the variant's id as the stored value.
     */
    fun putExperimentVariant(experimentName: String, variant: Variant, refreshDate: Date?) {
        putExperiment(experimentName, variant.id, refreshDate)
    }

    fun putUser(name: String, value: Any?) {
        userMap[name] = value
    }

    fun putEventData(name: String, value: Any?) {
        eventDataMap[name] = value
    }

    fun putApplication(name: String, value: Any?) {
        applicationMap[name] = value
    }

    fun putContext(name: String, value: Any?) {
        contextMap[name] = value
    }

    fun putDevice(name: String, value: Any?) {
        deviceMap[name] = value
    }

    fun putGeo(name: String, value: Any?) {
        geoMap[name] = value
    }

    /**
     * getHttp returns the live http map if there is one, or a new empty map. Storing it back
     * through putPlatform makes the first call create the http entry; later calls write into the
     * same map.
     */
    fun putHttp(name: String, value: Any?) {
        val http = getHttp()
        http[name] = value
        putPlatform(PLATFORM_HTTP, http)
    }

    fun putMobile(name: String, value: Any?) {
        // The cast is unchecked. If initialize has not run, the mobile entry is null and the cast
        // throws.
        val mobile = platformMap[PLATFORM_MOBILE] as MutableMap<String, Any?>
        mobile[name] = value
    }

    fun putWebview(name: String, value: Any?) {
        // Same requirement as putMobile: the webview entry comes from initialize.
        val webview = platformMap[PLATFORM_WEBVIEW] as MutableMap<String, Any?>
        webview[name] = value
    }

    fun putPlatform(name: String, value: Any?) {
        platformMap[name] = value
    }

    fun putSdkVersion(name: String, value: String?) {
        // Relies on the sdk_version map that initialize stores. The put that follows stores the
        // same map reference back under the same key.
        val sdkVersion = applicationMap[SDK_VERSION_KEY] as MutableMap<String, String?>
        sdkVersion[name] = value
        putApplication(SDK_VERSION_KEY, sdkVersion)
    }

    fun setType(type: TrackType) {
        this.type = type.toString()
    }

    fun setDeviceId(value: Any?) {
        deviceMap[DEVICE_ID] = value
    }

    /**
     * Merges the new names with the stored ones into an insertion-ordered set, so duplicates are
     * dropped and nothing is removed. Example: stored [a] plus [a, b] gives {a, b}.
     */
    fun setTechnologies(technologies: List<String>) {
        val current = getTechnologies()
        val updated = current + technologies
        applicationMap[TECHNOLOGIES] = updated.toSet()
    }

    /**
     * The list passed on already holds the stored names, and setTechnologies adds them again; the
     * set collapses the repeats. Example: stored [a], adding b gives {a, b}.
     */
    fun addTechnology(technology: String) {
        val technologies = getTechnologies().toMutableList()
        technologies.add(technology)
        setTechnologies(technologies)
    }

    fun setDeviceName(value: Any?) {
        deviceMap[DEVICE_NAME] = value
    }

    fun setDeviceManufacturer(value: Any?) {
        deviceMap[DEVICE_MANUFACTURER] = value
    }

    fun setPlatform(value: Any?) {
        deviceMap[DEVICE_PLATFORM] = value
    }

    fun setConnectivityType(value: Any?) {
        deviceMap[DEVICE_CONNECTIVITY_TYPE] = value
    }

    fun setAutoTime(value: Any?) {
        deviceMap[DEVICE_AUTO_TIME] = value
    }

    fun setAccessibility(value: Any?) {
        deviceMap[DEVICE_ACCESSIBILITY] = value
    }

    fun setResolutionWidth(value: Any?) {
        deviceMap[DEVICE_RESOLUTION_WIDTH] = value
    }

    fun setResolutionHeight(value: Any?) {
        deviceMap[DEVICE_RESOLUTION_HEIGHT] = value
    }

    fun setOsVersion(value: Any?) {
        deviceMap[DEVICE_OS_VERSION] = value
    }

    fun setOsName(value: Any?) {
        deviceMap[DEVICE_OS_NAME] = value
    }

    fun setOrientation(value: Any?) {
        deviceMap[DEVICE_ORIENTATION] = value
    }

    fun setSessionId(value: Any?) {
        userMap[SESSION_ID] = value
    }

    fun setRootUserId(value: Any?) {
        userMap[USER_ROOT_ID] = value
    }

    fun setUserId(value: Any?) {
        userMap[USER_ID] = value
    }

    fun setUid(value: Any?) {
        userMap[USER_UID] = value
    }

    fun setAdvertiserId(value: Any?) {
        userMap[USER_ADVERTISING_ID] = value
    }

    fun setAppSetId(value: Any?) {
        userMap[USER_APP_SET_ID] = value
    }

    fun setAppSetScope(value: Any?) {
        userMap[USER_APP_SET_SCOPE] = value
    }

    fun setFingerprint(value: Any?) {
        userMap[USER_FINGERPRINT] = value
    }

    fun setUserTags(value: Any?) {
        userMap[USER_TAGS] = value
    }

    fun setFrontendSessionId(value: Any?) {
        userMap[FRONTEND_SESSION_ID] = value
    }

    fun setFlowId(value: Any?) {
        contextMap[CONTEXT_FLOW_ID] = value
    }

    fun setVersion(value: Any?) {
        applicationMap[APPLICATION_VERSION] = value
    }

    fun setSiteId(value: Any?) {
        applicationMap[APPLICATION_SITE_ID] = value
    }

    fun setBusiness(value: Any?) {
        applicationMap[APPLICATION_BUSINESS] = value
    }

    fun setAppName(value: Any?) {
        applicationMap[APPLICATION_APP_NAME] = value
    }

    fun setAppId(value: Any?) {
        applicationMap[APPLICATION_APP_ID] = value
    }

    fun setHttpUrl(value: String?) {
        putHttp(PLATFORM_HTTP_URL, value)
    }

    fun setUtm(value: Map<String, Any>?) {
        putHttp(PLATFORM_HTTP_UTM_DATA, value)
    }

    fun setLatitude(value: Any?) {
        putGeo(GEO_LATITUDE, value)
    }

    fun setLongitude(value: Any?) {
        putGeo(GEO_LONGITUDE, value)
    }

    /**
     * Stores the raw milliseconds for user_time and the formatted string for user_local_timestamp.
     */
    fun setUserTime(time: Long) {
        userTimeMillis = time
        userTimestamp = DateUtils.format(Date(time))
    }

    /**
     * Returns an empty list when no technologies have been set. Otherwise it expects the Set that
     * setTechnologies writes.
     */
    fun getTechnologies(): List<String> {
        var technologies: Set<String> = emptySet()
        if (applicationMap.containsKey(TECHNOLOGIES)) {
            technologies = applicationMap[TECHNOLOGIES] as Set<String>
        }
        return technologies.toList()
    }

    fun getUserTags(): Any? = userMap[USER_TAGS]

    fun getAppName(): Any? = applicationMap[APPLICATION_APP_NAME]

    /**
     * A returned existing map is live, so edits show up in the track at once. A new map joins the
     * track only after putHttp stores it.
     */
    fun getHttp(): MutableMap<String, Any?> {
        return if (platformMap.containsKey(PLATFORM_HTTP)) {
            platformMap[PLATFORM_HTTP] as MutableMap<String, Any?>
        } else {
            HashMap()
        }
    }

    /**
     * Key names used inside the maps above, plus the shared Gson instance.
     */
    companion object {
        // Application Fields
        const val APPLICATION_SECURED = "secured"
        const val APPLICATION_VERSION = "version"
        const val APPLICATION_SITE_ID = "site_id"
        const val APPLICATION_BUSINESS = "business"
        const val APPLICATION_APP_NAME = "app_name"
        const val APPLICATION_APP_ID = "app_id"

        // Connection Fields
        const val DEVICE_CONNECTIVITY_TYPE = "connectivity_type"
        const val DEVICE_AUTO_TIME = "auto_time"
        const val DEVICE_ACCESSIBILITY = "accessibility"

        // Device Fields
        const val DEVICE_ID = "device_id"
        const val DEVICE_MANUFACTURER = "device_manufacturer"
        const val DEVICE_NAME = "device_name"
        const val DEVICE_RESOLUTION_WIDTH = "resolution_width"
        const val DEVICE_RESOLUTION_HEIGHT = "resolution_height"
        const val DEVICE_OS_VERSION = "os_version"
        const val DEVICE_OS_NAME = "os_name"
        const val DEVICE_PLATFORM = "platform"
        const val DEVICE_ORIENTATION = "orientation"
        const val SDK_VERSION_KEY = "sdk_version"
        private const val CUSTOM_DATA_KEY = "custom_data"

        // User Fields
        const val USER_ID = "user_id"
        const val USER_ROOT_ID = "root_user_id"
        const val USER_UID = "uid"
        const val USER_ADVERTISING_ID = "advertiser_id"
        const val USER_APP_SET_ID = "app_set_id"
        const val USER_APP_SET_SCOPE = "app_set_scope"
        const val USER_FINGERPRINT = "fingerprint"
        const val SESSION_ID = "melidata_session_id"
        const val FRONTEND_SESSION_ID = "frontend_session_id"
        const val CONTEXT_FLOW_ID = "flow_id"
        const val USER_TAGS = "user_tags"

        // Others
        const val TECHNOLOGIES = "technologies"
        const val PLATFORM_WEBVIEW = "webview"
        const val BUSINESS_ID = "business_id"

        /**
         * Built once and shared by all instances. It registers a custom adapter for Track
         * alongside the underscore naming policy.
         */
        private val gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Track::class.java, MapDeserializerDoubleAsIntFixForTrack()).create()

        @JvmStatic
        fun fromJson(json: String): Track {
            return gson.fromJson(json, Track::class.java)
        }

        const val PLATFORM_MOBILE = "mobile"
        const val PLATFORM_HTTP_UTM_DATA = "utm"
        const val PLATFORM_HTTP_URL = "http_url"
        const val PLATFORM_HTTP = "http"
        const val PLATFORM_HTTP_CLICK_ID = "external_click_id"
        const val GEO_LATITUDE = "latitude"
        const val GEO_LONGITUDE = "longitude"
    }
}
