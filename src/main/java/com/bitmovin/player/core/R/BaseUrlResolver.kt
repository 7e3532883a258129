/*
 * Picks a base URL from the list: the exclusion list's choice if it gives one, otherwise the first
 * entry, which throws when empty.
 */
package com.bitmovin.player.core.R

import androidx.media3.exoplayer.dash.BaseUrlExclusionList
import androidx.media3.exoplayer.dash.manifest.BaseUrl

internal class BaseUrlResolver(private val baseUrlExclusionList: BaseUrlExclusionList) : ListStringConverter {
    override fun convert(urls: List<BaseUrl>): String =
        baseUrlExclusionList.selectBaseUrl(urls)?.url ?: urls.first().url
}
