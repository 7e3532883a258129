/*
 * Wraps an HttpDataSource so that each open passes the request through optional callbacks from
 * PlayerConfig. open adds a user agent and tags the DataSpec with its request type. It then turns
 * the DataSpec into an HttpRequest, or a DrmRequest once setDrmData has supplied bytes, lets
 * preprocessHttpRequestCallback replace it, and opens the base source. When the type is listed for
 * response preprocessing, a PreprocessedResponseReader takes over reads and the reported length.
 * All other HttpDataSource members go to the base source.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.DrmRequest
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.diagnostics.InternalWarningCode
import com.bitmovin.player.core.diagnostics.WarningCallback
import com.bitmovin.player.core.exoplayer.HttpMethods
import com.google.common.collect.ImmutableMap
import java.util.concurrent.ExecutionException

internal class PreprocessingHttpDataSource(
    private val userAgent: String,
    private val dataSourceType: HttpRequestType,
    private val baseDataSource: HttpDataSource,
    private val playerConfig: PlayerConfig,
    private val warningCallback: WarningCallback,
) : HttpDataSource by baseDataSource {

    /**
     * Set through setDrmData; while it is non-null, toHttpRequest sends these bytes as a PSSH box
     * inside a DrmRequest.
     */
    private var drmData: ByteArray? = null
    /**
     * Replaced on every open; null means read and close use only the base source.
     */
    private var responsePreprocessor: PreprocessedResponseReader? = null

    /**
     * Returns this unchanged when a non-empty value is stored under the key user-agent; otherwise
     * it builds a copy whose headers also carry the configured agent.
     */
    private fun DataSpec.applyUserAgent(): DataSpec {
        // Keep a user agent that has already been specified
        if (!httpRequestHeaders["user-agent"].isNullOrEmpty()) {
            return this
        }
        val headers = ImmutableMap.Builder<String, String>()
            .putAll(httpRequestHeaders)
            .put("user-agent", userAgent)
            .build()
        return buildUpon().setHttpRequestHeaders(headers).build()
    }

    override fun open(originalDataSpec: DataSpec): Long {
        val dataSpecWithAgent = originalDataSpec.applyUserAgent()
        val typedDataSpec = dataSpecWithAgent.applyRequestType(dataSourceType)
        val request = typedDataSpec.toHttpRequest()
        // Null when no request callback is configured or its result could not be retrieved, and
        // then the typed DataSpec is opened unchanged.
        val preDataSourceReturned = preprocessRequest(request)
        val dataSpec = if (preDataSourceReturned == null) {
            typedDataSpec
        } else {
            typedDataSpec.applyHttpRequest(preDataSourceReturned)
        }
        var contentLength = baseDataSource.open(dataSpec)
        // The response callback applies only when this source's request type appears in
        // httpResponseTypesToPreprocess; otherwise it is treated as absent.
        val preprocessHttpResponseCallback =
            playerConfig.networkConfig.preprocessHttpResponseCallback
                .takeIf { dataSourceType in playerConfig.tweaksConfig.httpResponseTypesToPreprocess }

        responsePreprocessor = if (preprocessHttpResponseCallback != null) {
            // The reader gets the request actually sent, which is the preprocessed one if any, and
            // it reads the response from the base source itself.
            PreprocessedResponseReader(
                request = preDataSourceReturned ?: request,
                callback = preprocessHttpResponseCallback,
                requestType = dataSourceType,
                dataSource = baseDataSource,
                scopeProvider = ScopeProvider.create(),
                contentLength = contentLength,
            ).also {
                // The caller receives the reader's available bytes instead of the length that the
                // base source reported.
                contentLength = it.availableBytes()
            }
        } else {
            null
        }

        return contentLength
    }

    private fun DataSpec.applyHttpRequest(httpRequest: HttpRequest) =
        DataSpecRequestMapper.applyHttpRequest(this, httpRequest)

    /**
     * Reads come from the preprocessor when open created one, and from the base source otherwise.
     */
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        responsePreprocessor?.read(buffer, offset, length) ?: baseDataSource.read(buffer, offset, length)

    fun setDrmData(drmData: ByteArray?) {
        this.drmData = drmData
    }

    override fun setRequestProperty(name: String, value: String) {
        throw UnsupportedOperationException("use preprocessHttpRequest to set a custom header")
    }

    /**
     * The preprocessor is closed before the base source that it reads from.
     */
    override fun close() {
        responsePreprocessor?.close()
        baseDataSource.close()
    }

    private fun DataSpec.toHttpRequest(): HttpRequest {
        val drmData = drmData
        return if (drmData == null) {
            HttpRequest(
                url = uri.toString(),
                headers = this.httpRequestHeaders,
                body = this.httpBody,
                method = HttpMethods.toMethodName(this@toHttpRequest),
            )
        } else {
            DrmRequest(
                drmData = DrmData(
                    data = drmData,
                    type = DrmData.Type.PsshBox,
                ),
                url = uri.toString(),
                headers = this.httpRequestHeaders,
                body = this.httpBody,
                method = HttpMethods.toMethodName(this@toHttpRequest),
            )
        }
    }

    /**
     * Throws IllegalStateException when the DataSpec already holds customData of another type;
     * otherwise it stores whatever mapper returns for the existing value or for null.
     */
    private fun DataSpec.applyCustomData(mapper: (DataSpecCustomData?) -> DataSpecCustomData): DataSpec {
        val customData = customData
        check(customData == null || customData is DataSpecCustomData) {
            "DataSpec customData must be of type DataSpecCustomData"
        }

        return buildUpon().setCustomData(mapper.invoke(customData as DataSpecCustomData?)).build()
    }

    /**
     * For example, with no customData the result holds DataSpecCustomData(requestType), and with
     * existing data only its type is replaced by requestType.
     */
    private fun DataSpec.applyRequestType(requestType: HttpRequestType): DataSpec =
        applyCustomData { customData ->
            customData?.withRequestType(requestType) ?: DataSpecCustomData(requestType)
        }

    /**
     * Blocks the calling thread on the Future the callback returns. Interruption or a failed
     * Future logs a warning and yields null, as does a null Future.
     */
    private fun preprocessRequest(request: HttpRequest): HttpRequest? {
        val preDataSourceCallback = playerConfig.networkConfig.preprocessHttpRequestCallback ?: return null

        return preDataSourceCallback.preprocessHttpRequest(dataSourceType, request)?.let {
            try {
                it.get()
            } catch (e: InterruptedException) {
                warningCallback.onWarning(
                    InternalWarningCode.General,
                    "Could not retrieve preprocessed HTTP request from PreprocessHttpRequestCallback: $uri",
                )
                null
            } catch (e: ExecutionException) {
                warningCallback.onWarning(
                    InternalWarningCode.General,
                    "Could not retrieve preprocessed HTTP request from PreprocessHttpRequestCallback: $uri",
                )
                null
            }
        }
    }
}
