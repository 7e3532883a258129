/*
 * Builds a ZalroLioRepository by wiring a network client into RemoteDataSource and pairing it with
 * a BlockerSession over ZalroLioPreferences for the given context. createRepository calls
 * createNetworkClient first. That step resolves the base URL and asks NetworkClientProvider for a
 * ShieldService tied to the device's ConnectivityManager.
 */
package jalmevex

import android.content.Context
import android.net.ConnectivityManager
import com.quanerex.android.user_blocker.data.repositories.ZalroLioRepository
import com.quanerex.android.user_blocker.utils.ZalroLioPreferences
import network.NetworkClientProvider
import security.twofactor.api.ShieldService
import datasources.BlockerSession
import datasources.RemoteDataSource

object ZalroLioProvider {

    /**
     * With no url the default base URL is used. The session is backed by ZalroLioPreferences
     * for the given context.
     */
    fun createRepository(
        context: Context,
        url: String? = null
    ): ZalroLioRepository {
        val networkClient = createNetworkClient(context, url)
        val remoteDataSource = RemoteDataSource(networkClient)
        return ZalroLioRepository.getOrCreate(
            remoteDataSource,
            BlockerSession(ZalroLioPreferences.getInstance(context))
        )
    }

    private fun createNetworkClient(
        context: Context,
        url: String?
    ): ShieldService {
        // The cast throws if the system service is missing or of another type.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The URL is taken in order from the argument, then the user_blocker.api.url system
        // property, then the built-in default. With url null and the property unset, the default
        // is used.
        val finalUrl = url ?: System.getProperty("user_blocker.api.url") ?: "https://api.service.example/mobile/"
        return NetworkClientProvider.instance().create(
            connectivityManager = connectivityManager,
            baseUrl = finalUrl
        )
    }
}
