package vast.ads

import app.vast.macro.MacroProvider
import com.bitmovin.vastclient.ad.f_2
import com.bitmovin.vastclient.ad.g_2
import com.bitmovin.vastclient.ad.h_2
import com.bitmovin.vastclient.ad.i_2

interface VastClient {
    suspend fun fetchVast(url: String, timeout: Long): Any?

    val vastLoader: ActionArgs

    companion object VastClientFactory {
        /**
         * The same data source factory and macro engine feed both fetching and pixel tracking, so
         * requests and tracking URLs share macro expansion.
         */
        fun createVastClient(vastMacroProvider: MacroProvider): VastClient {
            val macroEngine = com.bitmovin.vastclient.c.a_2(
                com.bitmovin.vastclient.c.e_2.a.a(),
                vastMacroProvider,
            )
            val responseParser = g_2()
            val dataSourceFactory = com.bitmovin.vastclient.d.e_2()
            val vastFetcher = f_2(dataSourceFactory, responseParser, macroEngine)
            val pixelTracker = h_2(dataSourceFactory, macroEngine)
            // The fetcher is used directly and also wrapped, with both passed to the loader.
            val vastLoader = com.bitmovin.vastclient.a.e_2(
                vastFetcher,
                i_2(vastFetcher),
                pixelTracker,
            )
            return vastLoader
        }
    }
}
