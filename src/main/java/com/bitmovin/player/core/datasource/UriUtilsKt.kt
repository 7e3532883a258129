package com.bitmovin.player.core.datasource

import android.net.Uri
import androidx.media3.datasource.DataSpec

internal fun DataSpec.withScheme(scheme: String): DataSpec = rebuildWithScheme(scheme)

private fun DataSpec.rebuildWithScheme(scheme: String): DataSpec =
    buildUpon().setUri(Uri.parse("$scheme:$uri")).build()
