/*
 * Fetches the remote tab bar configuration on the IO dispatcher and turns it into a storage
 * result. The base URL comes from the tabbar.api.url system property and falls back to the
 * built-in endpoint. The request sends the last awareness pair, and the JSON body is passed as a
 * string to the config provider for parsing.
 */
package com.quanerex.android.navigation_manager.tabbar.api

import android.content.Context
import tabbar.awareness.TabBarAwareness
import com.quanerex.android.local.storage.error.LocalStorageError
import tabbar.TabBarConfigProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import retrofit2.converter.gson.GsonConverterFactory
import app.network3.RetrofitBuilder
import app.storage.result.StorageResult

internal class TabBarConfigurationManager : CoroutineScope {

    companion object {
        private const val TABBAR_ENDPOINT: String = "https://api.mercadopago.com/mpmobile/"
    }
    private var job: Job = Job()
    /**
     * The scope pairs this job with the IO dispatcher, but fetchRemoteTabBar does not launch in it
     * and switches to IO itself.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    internal suspend fun fetchRemoteTabBar(context: Context): StorageResult<*>? =
        withContext(Dispatchers.IO) {
        try {
            val retrofit = RetrofitBuilder
                .newBuilder(System.getProperty("tabbar.api.url") ?: TABBAR_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .create(TabBarApi::class.java)

            val awarenessPair = TabBarAwareness.getLastAwarenessPair()
            val response = retrofit.getTabBarContent(awarenessPair?.awarenessId, awarenessPair?.publicationId)
            // Cached awareness is cleared only after an HTTP success, so a failed request leaves
            // it in place.
            if (response.isSuccessful) {
                TabBarAwareness.clearCachedAwareness()
            }

            // An empty or missing body gives null, not a Failure.
            response.body()
                ?.toString()
                ?.let { TabBarConfigProvider.parseDynamicTabBarResponse(it) }
        } catch (e: Throwable) {
            // Network, conversion and parsing errors all end up here, with an empty message when
            // the throwable has none.
            StorageResult.Failure(LocalStorageError.InternalError(e.message.orEmpty(), e))
        }

    }
}
