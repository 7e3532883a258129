/*
 * Builds a CurrencyPrices from the conditions of a restriction response inside a transformation
 * tracked as "currency". Each condition's value, code and symbol are formatted with
 * CurrencyFormatter, and the result is kept only for conditions named "quarterly" or "annual".
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.RestrictionResponse
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import format.CurrencyFormatter
import app.pricing.model.CurrencyPrices

/**
 * Mapeador de precios
 *
 * @constructor Crea una instancia vacía del mapper.
 */
class CurrencyMapper() {
    /**
     * @param response response de restricciones
     *
     * @return [CurrencyPrices]
     */
    suspend fun toPresentation(
        response: RestrictionResponse,
        trackingId: String = "unknown",
        trackingName: String? = null
    ): CurrencyPrices {
        return DataTransformationTracker.trackDataTransformation(
            dataType = "currency",
            sourceSize = response.conditions?.size ?: 0,
            activityName = trackingId,
            fragmentName = trackingName
        ) {
            // BEGINNING DATA TRANSFORMATION
            val prices = CurrencyPrices()
            // With null conditions the loop is skipped and an empty CurrencyPrices is returned.
            response.conditions?.forEach {
                val price = CurrencyFormatter.formatPrice(
                    it.value,
                    it.currencyCode,
                    it.currencySymbol
                )
                // Names other than the two matched are formatted and then discarded; if a name
                // repeats, the later condition overwrites the earlier price.
                when (it.name) {
                    "quarterly" -> prices.quarterly = price
                    "annual" -> prices.annual = price
                }
            }
            // As the block's last expression, prices is the value handed to the tracker.
            prices
            // FINISH DATA TRANSFORMATION
        }
    }
}
