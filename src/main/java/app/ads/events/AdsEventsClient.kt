/*
 * Builds a Retrofit builder for the ads-events base URL with the DeviceInfo converter factory, and
 * creates a PlacementsConfigService from it when getAdsService is called.
 */
package app.ads.events

import app.network3.RetrofitBuilder
import app.placements.PlacementsConfigService
import converters.DeviceInfo

internal class AdsEventsClient {

    private val retrofit: RetrofitBuilder.Builder =
        RetrofitBuilder.newBuilder(ADS_EVENTS_URL)
            .addConverterFactory(DeviceInfo.converterFactory())

    internal fun getAdsService() =
        retrofit.create(PlacementsConfigService::class.java)
}

private const val ADS_EVENTS_URL = "https://ads-events.shop.example/"
