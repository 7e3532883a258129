/*
 * Collects capability values from several sources and returns them as a name-to-value map or as a
 * cookie string. On construction, a background coroutine copies each source's capability configs
 * into a concurrent map, and registerSource and removeSource change that map later.
 * getDynamicCapabilities turns the enabled configs into capabilities using a Context and filters
 * them by group within 400 ms. getCapabilitiesCookie encodes the ALL-group map and puts
 * cookiePrefix in front of it. The shared instance is handed out only while a remote feature flag
 * is on.
 */
package com.quanerex.android.mivitra.utils.capabilities

import android.content.Context
import app.capabilities.CapabilitiesTracker
import viewsize.ViewSizeCookieEncoder
import capability2.CreateCapabilityConfig
import com.quanerex.android.mivitra.utils.capabilities.model.CapabilitiesGroup
import com.quanerex.android.mivitra.utils.capabilities.model.Capability
import com.quanerex.android.mivitra.utils.capabilities.sources.CapabilitySource
import com.quanerex.android.mivitra.utils.capabilities.sources.ClassifyCapabilitiesSource
import com.quanerex.android.mivitra.utils.capabilities.sources.DeviceCapabilitiesSource
import com.quanerex.android.mivitra.utils.capabilities.sources.NativeCapabilitiesSource
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class DeviceCapabilitiesProvider(
    private val coroutineDispatcher: CoroutineDispatcher,
    sources: List<CapabilitySource> = listOf(
        DeviceCapabilitiesSource(),
        NativeCapabilitiesSource(),
        ClassifyCapabilitiesSource()),
    private val storageManager: CapabilitiesStorageManager = CapabilitiesStorageManager()
) {

    companion object{

        private val providerMutex = Mutex()
        /**
         * Volatile lets the unlocked read in getProviderInstance see an instance that another
         * thread wrote while holding the lock.
         */
        @Volatile
        private var instance: DeviceCapabilitiesProvider? = null

        suspend fun isDeviceInfoEnabled():Boolean = FeatureFlagChecker
                .isAsyncFeatureEnabled(
                    flag = "is_webkit_device_info_enabled",
                    defaultValue = false
                )


        /**
         * The flag is checked on every call, so this returns null while the flag is off even if an
         * instance already exists. Otherwise it uses double-checked locking to create at most one
         * instance.
         */
        suspend fun getProviderInstance(): DeviceCapabilitiesProvider? {
            if (!isDeviceInfoEnabled()) {
                return null
            }
            instance?.let {
                return it
            }
            return providerMutex.withLock {
                var result = instance
                if (result == null) {
                    result = DeviceCapabilitiesProvider(Dispatchers.IO)
                    instance = result
                }
                result
            }
        }
    }

    /**
     * Placed in front of every cookie; it starts empty and can be set only from inside this class.
     */
    var cookiePrefix = ""
        private set

    /**
     * A concurrent map lets registerSource and removeSource run while a collection is reading
     * values.
     */
    private val capabilitiesBySource = ConcurrentHashMap<CapabilitySource, List<CreateCapabilityConfig>>()

    private var initJob: Job? = null

    init {
        // Sources are copied in asynchronously, and initJob is not joined by the methods below. A
        // collection started right after construction may therefore see only some of the sources,
        // or none.
        initJob = CoroutineScope(coroutineDispatcher).launch {
            sources.forEach {
                capabilitiesBySource[it] = it.capabilities
            }
        }
    }

    suspend fun getCapabilitiesCookie(applicationContext: Context?): String = withContext(coroutineDispatcher) {
        // With a null context the map is empty, so the cookie is cookiePrefix followed by whatever
        // encode returns for an empty map.
        val capabilityList = if (applicationContext != null) {
            getDynamicCapabilities(CapabilitiesGroup.ALL, applicationContext)
        } else {
            emptyMap()
        }
        // orEmpty turns a null encoding into an empty string, which leaves only cookiePrefix.
        val viewSizeCookie = ViewSizeCookieEncoder.encode(capabilityList).orEmpty()
        cookiePrefix + viewSizeCookie
    }

    suspend fun getDynamicCapabilities(group: CapabilitiesGroup, applicationContext: Context): Map<String, Any> = withContext(coroutineDispatcher) {
        val tracker = CapabilitiesTracker().apply {
            startCollection()
        }

        // Collection is abandoned after 400 ms
        val result = withTimeoutOrNull(400L) {
            // Configs from all sources are joined into one list. When two capabilities share a
            // name, associate keeps the later one.
            capabilitiesBySource.values
                .flatten()
                .filter { it.enabled }
                .mapNotNull { it.createCapability(applicationContext) }
                .run {

                    filterCapabilities(
                        capabilityList = this,
                        group = group
                    )
                }
        } ?: run {
            // filterCapabilities never returns null, so this branch runs only on timeout. It
            // returns an empty map without calling finishCollection.
            tracker.reportTimeout()
            return@withContext mapOf()
        }

        tracker.finishCollection()

        result
    }

    fun registerSource(source: CapabilitySource) {
        capabilitiesBySource[source] = source.capabilities
    }

    fun removeSource(source: CapabilitySource) {
        capabilitiesBySource.remove(source)
    }

    fun filterCapabilities(
        capabilityList: List<Capability>,
        group: CapabilitiesGroup
    ): Map<String, Any> = try {
        (if (group.name == CapabilitiesGroup.ALL.name){
            capabilityList.filter { it.value != null }
        } else {
            capabilityList.filter { it.group == group  && it.value != null }
        }).associate { it.name to (it.value as Any) }
    } catch (ignored: ClassCastException) {
        // A ClassCastException while filtering or mapping discards the whole result, so the caller
        // gets an empty map instead of a partial one.
        mapOf()
    }

}
