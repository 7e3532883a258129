/*
 * Chooses the extractor for each HLS media chunk, then applies the configured fragmented-MP4
 * flags. With useCustomExtractors set, createExtractor gathers candidate file types from the
 * format's MIME type, the response headers, the URI and the default order. It sniffs each
 * candidate on the chunk's input and bundles the first that matches, falling back to a preferred
 * type when none does. Otherwise it defers to DefaultHlsExtractorFactory. On either path, a
 * FragmentedMp4Extractor result is replaced by the extractor that withFlags(mp4Flags) returns.
 */
package com.bitmovin.player.core.hls

import android.net.Uri
import androidx.media3.common.FileTypes
import androidx.media3.common.Format
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.hls.BundledHlsMediaChunkExtractor
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.mp4.FragmentedMp4Extractor

/**
 * mp4Flags and useCustomExtractors are fixed at construction, so one instance always takes the
 * same path and applies the same flags.
 */
internal class CustomHlsExtractorFactory(
    private val mp4Flags: Int,
    private val useCustomExtractors: Boolean,
) : DefaultHlsExtractorFactory() {

    fun createCustomExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        extractorInput: ExtractorInput,
    ): BundledHlsMediaChunkExtractor {
        val fileTypeFromMimeType = FileTypes.inferFileTypeFromMimeType(format.sampleMimeType)
        val fileTypeFromResponseHeaders = FileTypes.inferFileTypeFromResponseHeaders(responseHeaders)
        val fileTypeFromUri = FileTypes.inferFileTypeFromUri(uri)

        // Candidates are added in sniff order: MIME type, response headers, URI, then every type
        // of DEFAULT_EXTRACTOR_ORDER. Types hinted by the chunk itself are therefore tried before
        // the generic ones.
        val fileTypeList = mutableListOf<Int>()
        addExtractorIfValid(fileTypeList, fileTypeFromMimeType)
        addExtractorIfValid(fileTypeList, fileTypeFromResponseHeaders)
        addExtractorIfValid(fileTypeList, fileTypeFromUri)

        for (fileType in DEFAULT_EXTRACTOR_ORDER) {
            addExtractorIfValid(fileTypeList, fileType)
        }

        // Kotlin's toSet keeps first-occurrence order, so a repeat is dropped without moving the
        // earlier entry; for example [MP4, TS, MP4] becomes [MP4, TS].
        val reordered = fileTypeList.toSet().toList()

        // The fallback prefers MIME type, then URI, then headers, which differs from the sniff
        // order above; TS is used when none of the three is a listed candidate.
        var firstSniffedExtractorFileType = FileTypes.TS
        if (fileTypeFromMimeType in reordered) {
            firstSniffedExtractorFileType = fileTypeFromMimeType
        } else if (fileTypeFromUri in reordered) {
            firstSniffedExtractorFileType = fileTypeFromUri
        } else if (fileTypeFromResponseHeaders in reordered) {
            firstSniffedExtractorFileType = fileTypeFromResponseHeaders
        }

        var firstSniffedExtractor: Extractor? = null
        // This rewinds peeking to the start of the chunk, so the first candidate sniffs from the
        // beginning of the same input that every candidate is then tried on in list order.
        extractorInput.resetPeekPosition()
        reordered.forEach { fileType ->
            val extractor = Assertions.checkNotNull(createExtractorByFileType(fileType, format, muxedCaptionFormats, timestampAdjuster))
            // A failed sniff is not an error here. The first candidate that recognizes the input
            // wins, and later candidates are never created.
            if (sniffQuietly(extractor, extractorInput)) {
                return BundledHlsMediaChunkExtractor(extractor, format, timestampAdjuster)
            }

            // This is set only for a type that was tried and failed to sniff; the preferred type
            // is always in the list, so the non-null check below holds.
            if (fileType == firstSniffedExtractorFileType) {
                firstSniffedExtractor = extractor
            }
        }

        // No extractor sniffed the input, so fall back to the extractor of the preferred file type.
        return BundledHlsMediaChunkExtractor(Assertions.checkNotNull(firstSniffedExtractor), format, timestampAdjuster)
    }
    /**
     * playerId is passed only to the base implementation; the custom path does not use it.
     */
    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId,
    ): BundledHlsMediaChunkExtractor {
        var extractorBundle = if (useCustomExtractors) {
            createCustomExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput)
        } else {
            super.createExtractor(
                uri,
                format,
                muxedCaptionFormats,
                timestampAdjuster,
                responseHeaders,
                sniffingExtractorInput,
                playerId,
            )
        }

        val unwrappedExtractor = extractorBundle.a
        // Only a FragmentedMp4Extractor is rebuilt; any other extractor is returned in its
        // original bundle untouched.
        if (unwrappedExtractor is FragmentedMp4Extractor) {
            // The bundle is rebuilt around the extractor from withFlags, reusing the original
            // bundle's other two values in the same positions.
            val updatedExtractor = unwrappedExtractor.withFlags(mp4Flags)
            extractorBundle = BundledHlsMediaChunkExtractor(updatedExtractor, extractorBundle.b, extractorBundle.c)
        }

        return extractorBundle
    }
    /**
     * Forwards to the inherited helper with the two arguments swapped into its order.
     */
    private fun addExtractorIfValid(extractorList: MutableList<Int>, extractorType: Int) {
        addFileTypeIfValidAndNotPresent(extractorType, extractorList)
    }
}
