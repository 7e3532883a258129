/*
 * Models tracking events of three kinds, each holding the URLs to hit, a sent flag and a Type;
 * subclasses take these from a raw URL list or from an AdnTemplate.
 */
package com.quanerex.android.advertising.adn.domain.model

import com.quanerex.android.commons.serialization.annotations.Model

abstract class TrackInfo(private val urls: List<String>?,
                         val isSentTrack: Boolean,
                         val type: Type) {

    open fun getUrls() = urls

    @Model
    data class Click(private val urls: List<String>?): TrackInfo(urls, true, Type.CLICK) {
        override fun getUrls(): List<String>? = urls
    }

    @Model
    data class Print(val adnTemplate: AdnTemplate?): TrackInfo(adnTemplate?.printUrls, adnTemplate?.isSentPrint ?: false, Type.PRINT)

    @Model
    data class NewPrint(private val urls: List<String>?): TrackInfo(urls, true, Type.PRINT) {
        override fun getUrls(): List<String>? = urls
    }

    @Model
    data class View internal constructor(val adnTemplate: AdnTemplate?): TrackInfo(adnTemplate?.viewableUrl, true, Type.VIEW)

    enum class Type {
        PRINT, CLICK, VIEW
    }
}
