/*
 * Keeps a cached deeplink configuration up to date and uses it to rewrite incoming deeplinks.
 * start runs in the background and asks the repository to clear data for the given id. It then
 * fetches from the network only when a site id is known and the stored configuration is missing or
 * older than the expiry threshold. A successful fetch replaces the stored configs, and a failure
 * goes to CrashReporter unless its class is a connectivity error. resolveDeeplink reads the stored
 * configs synchronously and hands them to DeeplinkResolver.
 */
package com.quanerex.android.mivitra.internaldeeplinks.manager

import android.content.Context
import android.net.Uri
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.mivitra.internaldeeplinks.datasource.impl.LocalDeeplinksDataSourceImpl
import com.quanerex.android.mivitra.internaldeeplinks.datasource.impl.NetworkDataSourceImpl
import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinksData
import com.quanerex.android.mivitra.internaldeeplinks.repository.DeeplinksRepository
import com.quanerex.android.mivitra.utils.OperationResult
import com.quanerex.android.mivitra.utils.coroutines.launchUnique
import app.brivilix.CrashReporter
import dateutils.hoursBetween
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.locale.SiteLocaleProvider

internal class InternalDeeplinksManager(context: Context) {

    private var contextRef: WeakReference<Context> = WeakReference(context)

    // Created on first network fetch and reused afterwards
    private var scope: CoroutineScope? = null
    private val dispatcher = Dispatchers.IO

    //region Repository
    private val repository = DeeplinksRepository(
        networkDataSource = NetworkDataSourceImpl(context.applicationContext),
        localDataSource = LocalDeeplinksDataSourceImpl()
    )

    private val platformId: String?
        get() = repository.getStoredEnvironment()

    private val siteId: String?
        get() = repository.getStoredSiteId()
    //endregion

    //region Fetch JSON from the network
    fun isNetworkError(clazz: KClass<out Throwable>) = clazz == UnknownHostException::class ||
        clazz == ConnectException::class ||
        clazz == SocketTimeoutException::class ||
        clazz == CancellationException::class ||
        clazz == SocketException::class ||
        clazz == SSLHandshakeException::class

    private fun fetchDeeplinksFromNetwork(platformId: String, siteId: String) {
        // Launched through launchUnique under a fixed key, on the shared scope.
        getOrCreateScope()?.launchUnique(WK1_GET_JSON_FROM_NETWORK_ID) {
            when (val result = repository.fetchDeeplinksFromNetwork(this@InternalDeeplinksManager.platformId, platformId, siteId = siteId)) {
                is OperationResult.Failure -> {
                    // The site id is passed to reportError, so that is what gets tracked under
                    // site_id.
                    reportError(result.throwable, siteId)
                }
                is OperationResult.Success -> {
                    saveConfigs(result.value)
                }
            }
        }
    }

    private fun getOrCreateScope(): CoroutineScope? {
        if (scope == null) {
            // With a SupervisorJob, one failing child does not cancel the scope, so the same scope
            // serves every later fetch.
            val context = SupervisorJob() + dispatcher
            scope = CoroutineScope(context)
        }
        return scope
    }
    //endregion

    //region General
    private fun hasLocalConfig(): Boolean {
        val hasConfigStored = repository.hasStoredDeeplinks()
        return hasConfigStored
    }

    private fun getDaysSince(startDate: Date): Double {
        return startDate.hoursBetween(Date())
    }

    /**
     * A missing last-fetch date counts as expired. Otherwise the value from getDaysSince is
     * compared with EXPIRATION_DATE_IN_HOURS: a value of 4.0 exceeds 3.0 and triggers a refresh,
     * while 2.5 keeps the stored configuration.
     */
    private fun isConfigExpired(): Boolean {
        val lastFetchDate = repository.getLastFetchDate()
        val isOldAppItem = lastFetchDate == null || getDaysSince(lastFetchDate) > EXPIRATION_DATE_IN_HOURS
        return isOldAppItem
    }

    // Connectivity failures are not reported
    private fun reportError(throwable: Throwable, siteId: String?) {
        if (!isNetworkError(throwable::class)) {
            trackFailure(throwable, siteId)
        }
    }

    private fun saveConfigs(configs: List<DeeplinksData>) {
        // Reached only after a successful fetch, so a failed fetch leaves the previous
        // configuration in place.
        repository.clearCache()
        repository.saveDeeplinks(configs)
    }
    //endregion

    //region Resolve Deeplink
    fun resolveDeeplink(deeplink: Uri): Uri {
        // With no stored configuration the list is empty, no config can match, and the deeplink is
        // returned unchanged.
        val deeplinksData = repository.getLocalStorage()?.configs.orEmpty()
        val resolved = DeeplinkResolver(deeplink, deeplinksData).resolve()
        return resolved
    }
    //endregion

    //region Start
    fun start(platformId: String? = this.siteId) {
        // Nothing happens without an id. Each call launches on a new scope rather than the shared
        // one.
        if (platformId == null) {
            return
        }
        CoroutineScope(SupervisorJob() + dispatcher).launch {
            repository.clearPlatform(platformId)
            val siteId = SiteLocaleProvider.instance.siteId
            if (siteId != null && isConfigExpired()) {
                fetchDeeplinksFromNetwork(platformId, siteId.toString())
            }
        }
    }
    //endregion

    //region Track Failure
    private fun trackFailure(exception: Throwable, siteId: String?) {
        // has_json_in_local_storage records whether a configuration was stored at the moment of
        // the failure.
        val customData: Map<String, Any?> = mapOf(
            HAS_JSON_IN_LOCAL_STORAGE to hasLocalConfig(),
            SITE_ID to siteId,
            ERROR_CAUSE to exception.message
        )
        val msg = "Warning: The JSON file which contains deeplink configurations could not be downloaded. Internal Deeplinks feature will not be used, so the original deeplink will not be modified."
        CrashReporter.recordExceptionWithData(customData, TrackableException(msg, exception))
    }
    //endregion

    companion object {
        private const val SITE_ID = "site_id"
        private const val HAS_JSON_IN_LOCAL_STORAGE = "has_json_in_local_storage"
        private const val ERROR_CAUSE = "error_cause"
        private const val WK1_GET_JSON_FROM_NETWORK_ID = "wk1-get-json-from-network-id"
        private const val EXPIRATION_DATE_IN_HOURS = 3.0
    }
}
