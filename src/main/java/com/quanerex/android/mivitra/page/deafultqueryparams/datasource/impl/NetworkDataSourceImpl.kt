/*
 * Fetches deeplink configuration items over the network and wraps the outcome in OperationResult.
 * The API client is created once, on the IO dispatcher, as soon as the instance is constructed.
 * Each fetch awaits that same deferred before calling getDeeplinksConfig.
 */
package com.quanerex.android.mivitra.page.deafultqueryparams.datasource.impl

import android.content.Context
import com.quanerex.android.mivitra.page.deafultqueryparams.model.DeepLinkConfigResponseItemDTO
import com.quanerex.android.mivitra.utils.OperationResult
import app.deeplinks2.DeeplinksServiceFactory
import deeplinksource.NetworkDataSource
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NetworkDataSourceImpl(context: Context) : NetworkDataSource {

    /**
     * async starts immediately, so client creation begins in the constructor; if createApi throws,
     * every later await rethrows that error and the fetch returns a Failure.
     */
    private val api = CoroutineScope(Dispatchers.IO)
        .async {
            DeeplinksServiceFactory.createApi(context)
        }

    override suspend fun fetchDeeplinksConfig(
        platformId: String,
        scope: String,
        environment: String
    ): OperationResult<List<DeepLinkConfigResponseItemDTO>> =
        try {
            val items = api.await().getDeeplinksConfig(
                platformId = platformId,
                scope = scope,
                environment = environment
            )
            OperationResult.Success(items)
        } catch (e: IOException) {
            // IOException and every other non-cancellation exception end up as Failure.Error
            // holding the cause.
            OperationResult.Failure.Error(e)
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this branch the generic catch
            // would turn cancellation into a Failure instead of stopping the caller.
            throw e
        } catch (e: Exception) {
            OperationResult.Failure.Error(e)
        }
}
