/*
 * Wraps one given Extractor as an ExtractorsFactory.
 */
package com.bitmovin.player.core.cache

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

private class SingleExtractorFactory(private val extractor: Extractor) : ExtractorsFactory {
    /**
     * Each call returns a new array holding the same extractor instance.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(extractor)
}
