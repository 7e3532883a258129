/*
 * Fetches the deeplink configuration list from a remote API and wraps the outcome in an
 * OperationResult. The API client is built once, in the background on the IO dispatcher, as soon
 * as the instance is created. Every fetch suspends on that Deferred until the client is ready.
 */
package com.quanerex.android.mivitra.internaldeeplinks.datasource.impl

import android.content.Context
import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinksData
import com.quanerex.android.mivitra.utils.OperationResult
import deeplink.DeeplinkRepository
import app.deeplinks.DeeplinksApi
import app.deeplinks.DeeplinksApiFactory
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NetworkDataSourceImpl(context: Context) : DeeplinkRepository {

    /**
     * If the factory throws, each later await rethrows that exception, and the fetch turns it into
     * a failure result.
     */
    private val api: Deferred<DeeplinksApi> = CoroutineScope(Dispatchers.IO).async {
        DeeplinksApiFactory.createDeeplinksApi(context)
    }

    override suspend fun fetchDeeplinksConfig(
        environment: String,
        platformId: String,
        siteId: String
    ): OperationResult<List<DeeplinksData>> {
        try {
            val deeplinksApi = api.await()
            val deeplinks = deeplinksApi.fetchDeeplinks(
                environment = environment,
                platformId = platformId,
                siteId = siteId
            )
            return OperationResult.Success(value = deeplinks)
        } catch (exception: IOException) {
            return OperationResult.Failure.InternalFailure(throwable = exception)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            return OperationResult.Failure.InternalFailure(throwable = exception)
        }
    }
}
