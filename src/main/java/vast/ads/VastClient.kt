/*
 * Declares the VAST fetching interface and a factory that wires up a VastLoader as its
 * implementation. The factory builds one macro expander and one HTTP request factory. It shares
 * each of them between the document fetcher and the pixel tracker, so macros and requests are
 * handled the same way for fetching and for tracking.
 */
package vast.ads

import ads.VastTracker
import app.vast.macro.MacroProvider
import com.bitmovin.vastclient.ad.PixelTracker
import com.bitmovin.vastclient.ad.VastFetcher
import com.bitmovin.vastclient.ad.VastLoader
import com.bitmovin.vastclient.ad.WrapperChainResolver
import com.bitmovin.vastclient.ad.XmlVastParser
import com.bitmovin.vastclient.expansion.DefaultMacroExpander
import com.bitmovin.vastclient.expansion.UrlEncoderImpl
import com.bitmovin.vastclient.network.DefaultHttpRequestFactory
import result2.Result2
import vasterror.VastErrorWrapper

interface VastClient {
    /**
     * Fetches the VAST document at url and returns either a VastResponse or a VastErrorWrapper
     * inside Result2.
     */
    suspend fun fetchVast(url: String, timeout: Long): Result2<VastResponse, VastErrorWrapper>

    val vastTracker: VastTracker

    companion object VastClientFactory {
        fun createVastClient(vastMacroProvider: MacroProvider): VastClient {
            val macroEngine = DefaultMacroExpander(
                UrlEncoderImpl(),
                vastMacroProvider,
            )
            val responseParser = XmlVastParser()
            val dataSourceFactory = DefaultHttpRequestFactory()
            // The same fetcher serves both the top-level request and the wrapper chain resolution
            // below.
            val vastFetcher = VastFetcher(dataSourceFactory, responseParser, macroEngine)
            val pixelTracker = PixelTracker(dataSourceFactory, macroEngine)
            val vastLoader = VastLoader(
                vastFetcher,
                WrapperChainResolver(vastFetcher),
                pixelTracker,
            )
            return vastLoader
        }
    }
}
