/*
 * Gathers device, build and user details from the Android framework, the build info object and
 * local storage. Most values are read fresh on each property access rather than cached. The site
 * and the user identifier come from the authentication module once it is initialized, and
 * otherwise from keys in local storage. Construction starts an asynchronous app set id request,
 * and until it succeeds getUserId reads whatever value was stored earlier.
 */
package app.device2

import android.content.Context
import android.os.Build
import app.build.AppBuildInfo
import app.monitoring4.LocalStorage
import app.monitoring4.RemoteConfig
import app.monitoring5.DataUtils
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager

class DeviceInfo(
    private val context: Context,
    private val appBuildInfo: AppBuildInfo
) {

    /**
     * Set only by storeUid after the app set id request succeeds, so it stays null while the
     * request is pending or if it fails.
     */
    private var localUid: String? = null

    init {
        // Runs during construction, so the request starts as soon as an instance exists, but its
        // result arrives later through the listener.
        initLocalUid()
    }

    val packageName: String
        get() = context.packageName

    val buildId: String
        get() = appBuildInfo.buildId()

    val fingerprint: String
        get() = Build.FINGERPRINT

    val platform: String
        get() = "android"

    val buildVariant: String
        get() = appBuildInfo.buildVariant()

    val versionCode: String? get() =
        runCatching {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            // longVersionCode is used from P on and the int versionCode before that; any failure,
            // such as an unknown package, turns into null through getOrNull.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
        }.getOrNull()

    val versionName: String? get() =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (ignored: Exception) {
            null
        }

    val model: String get() = Build.MODEL

    val manufacturer: String get() = Build.MANUFACTURER

    val osVersion: String get() = Build.VERSION.RELEASE

    private val storage: RemoteConfig by lazy {
        LocalStorage
    }

    /**
     * Once authentication is initialized its site wins; before that the value saved under
     * localSiteId is used, or null if none was saved.
     */
    val siteId: String?
        get() =
            if (AuthenticationManager.isInitialized()) {
                Authentication.getSiteId()
            } else {
                storage.getString("localSiteId", null)
            }

    // Only MLA, MLB and MLM keep their own site; every other site falls back to "rola"
    val countrySiteId: String
        get() {
            // Only the uppercase codes match, so "MLB" gives "mlb" while a lowercase "mlb" falls
            // through to the default.
            val currentSite = DataUtils.nullToUnknown(siteId)
            return if (listOf("MLA", "MLB", "MLM").contains(currentSite)) {
                currentSite.lowercase()
            } else {
                "rola"
            }
        }

    /**
     * The stored localUId fallback lets a value saved by an earlier instance be returned before
     * this instance's request completes.
     */
    fun getUserId(): String? =
        this.localUid ?: storage.getString("localUId", null)

    /**
     * Reads the key localUserId, which is a different key from the localUId used by getUserId.
     */
    fun getUserIdentifier(): String? =
        if (AuthenticationManager.isInitialized()) {
            Authentication.getUserId()
        } else {
            storage.getString("localUserId", null)
        }

    // Caches the app set id in memory and in local storage once it is available
    private fun initLocalUid() {
        com.google.android.gms.appset.AppSet
            .getClient(context)
            .appSetIdInfo
            .addOnSuccessListener { info -> storeUid(info) }
    }

    /**
     * Writes to both memory and storage, so later instances can read the id before their own
     * request finishes.
     */
    private fun storeUid(appSetIdInfo: com.google.android.gms.appset.AppSetIdInfo) {
        localUid = appSetIdInfo.id
        storage.put("localUId", appSetIdInfo.id)
    }

    fun isDebugBuild(): Boolean {
        return appBuildInfo.isDebug()
    }
}
