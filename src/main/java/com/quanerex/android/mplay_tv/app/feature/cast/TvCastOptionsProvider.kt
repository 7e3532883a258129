/*
 * Supplies the Cast receiver configuration the Cast TV SDK asks for: version code 1 and a status
 * text read from a localized string resource.
 */
package com.quanerex.android.mplay_tv.app.feature.cast

import android.content.Context
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider
import resources.StringIds

class TvCastOptionsProvider : ReceiverOptionsProvider {
    override fun getOptions(context: Context): CastReceiverOptions =
        CastReceiverOptions.Builder(context)
            .setVersionCode(1)
            .setStatusText(context.getString(StringIds.castStatusText))
            .build()
}
