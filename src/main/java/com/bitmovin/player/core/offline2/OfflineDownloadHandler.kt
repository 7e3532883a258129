/*
 * Turns the track groups of a prepared download helper for DASH, HLS or SmoothStreaming content
 * into video, audio and text offline options, and keeps each option's download state in a lazily
 * created OfflineOptionStore. getOptions reads period 0, where mapTrackOptions resolves every
 * supported stream to a TrackIdentifier through StreamSelectionUtils.findStreamKey, which rewrites
 * the helper's track selections. groupEntriesByType then pairs each format with its stored state.
 * The user's chosen actions flow back through getVariants and getTracks as per-stream download
 * requests and ids built with getDownloadId. Download callbacks update the store and then signal
 * ready or completed only when a state actually changed.
 */
package com.bitmovin.player.core.offline2

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.StreamKey
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.source.TrackGroupArray
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.core.diagnostics.WarningCallback2
import com.bitmovin.player.core.drm2.MimeTypes2
import com.bitmovin.player.core.file.TrackState
import com.bitmovin.player.core.offline.createHelperForMediaItem
import com.bitmovin.player.core.offlinesupport.OfflineContentSerializer
import com.bitmovin.player.core.offlinesupport.TrackIdentifier
import com.bitmovin.player.core.offlineoptions.AudioOption
import com.bitmovin.player.core.offlineoptions.InternalOfflineOptionEntry
import com.bitmovin.player.core.offlineoptions.OfflineContentOptionsImpl
import com.bitmovin.player.core.offlineoptions.OfflineOptions
import com.bitmovin.player.core.offlineoptions.TextOption
import com.bitmovin.player.core.offlineoptions.VideoOption
import com.bitmovin.player.core.offlineoptions.getAllOptions
import com.bitmovin.player.offline.OfflineContent

/**
 * The [OfflineDownloadHandler] handles the preparation and offline download of DASH, HLS and SmoothStreaming
 * content and keeps track of the state of each offline option.
 */
internal class OfflineDownloadHandler(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    mimeType: MimeTypes2,
    warningCallback: WarningCallback2,
) : AbstractOfflineDownloader(
    offlineContent = offlineContent,
    userAgent = userAgent,
    context = context,
    downloadType = mimeType.value,
    warningCallback = warningCallback,
) {

    /**
     * Stays null until getOptionStore first runs; every read in this class goes through that
     * method so it is never dereferenced while unset.
     */
    private var optionStore: OfflineOptionStore? = null

    @Synchronized // mutates downloadHelper
    private fun mapTrackOptions(
        periodIndex: Int,
        trackGroups: TrackGroupArray,
    ): Map<TrackIdentifier, Format> = buildMap {
        // Each supported stream is resolved one at a time, because resolving selects that single
        // stream in the helper.
        for (groupIndex in 0 until trackGroups.length) {
            val group = trackGroups.get(groupIndex)
            for (streamIndex in 0 until group.length) {
                val format = group.getFormat(streamIndex)
                val type = StreamSelectionUtils.getTrackType(format)
                // Only text, audio and video pass; a format of unknown type, for example one with
                // no MIME type and no dimensions, is skipped.
                if (!StreamSelectionUtils.getSupportedTrackTypes().contains(type)) {
                    continue
                }
                // Null when the group is not mapped to any renderer or no key exists for this
                // period, so the stream gets no option.
                val trackId = createStreamKey(
                    periodIndex = periodIndex,
                    streamIndex = streamIndex,
                    group = group,
                    format = format,
                ) ?: continue // skip untracked streams
                // Several streams can resolve to the same identifier. The first one is kept unless
                // the priority rule below lets the later stream take its place.
                val existingFormat = get(trackId)
                if (existingFormat == null) {
                    this[trackId] = format
                } else {
                    // For example, an existing audio entry followed by a video stream is replaced,
                    // while an existing audio entry followed by a text stream is kept. An existing
                    // text entry gives way to any later stream.
                    val existingType = StreamSelectionUtils.getTrackType(existingFormat)
                    // replace the existing entry if
                    // - it is a text track
                    // - it is an audio track and the new stream is a video track
                    if (existingType == C.TRACK_TYPE_TEXT ||
                        (existingType == C.TRACK_TYPE_AUDIO && type == C.TRACK_TYPE_VIDEO)
                    ) {
                        this[trackId] = format
                    }
                }
            }
        }
    }

    @Synchronized // mutates downloadHelper
    private fun createStreamKey(
        periodIndex: Int,
        streamIndex: Int,
        group: TrackGroup,
        format: Format,
    ): TrackIdentifier? {
        // findStreamKey clears the period's selections and selects only this stream, then reads
        // its key back from a download request. The returned group and stream indices are taken
        // from that key, not from the TrackGroupArray loop indices.
        return StreamSelectionUtils.findStreamKey(
            helper = downloadHelper,
            periodIndex = periodIndex,
            group = group,
            streamIndex = streamIndex,
        )?.let { key ->
            TrackIdentifier(
                periodIndex = periodIndex,
                groupIndex = key.groupIndex,
                streamIndex = key.streamIndex,
                type = StreamSelectionUtils.getTrackType(format),
            )
        }
    }

    @Synchronized
    private fun groupEntriesByType(
        trackGroups: TrackGroupArray,
        periodIndex: Int,
    ): Triple<MutableList<VideoOption>, MutableList<AudioOption>, MutableList<TextOption>> {
        // The lists are returned mutable and in map iteration order; types other than the three
        // below cannot reach the when because mapTrackOptions already filtered them.
        val videoOptions = ArrayList<VideoOption>()
        val audioOptions = ArrayList<AudioOption>()
        val textOptions = ArrayList<TextOption>()
        mapTrackOptions(
            periodIndex = periodIndex,
            trackGroups = trackGroups,
        ).forEach { (stream, format) ->
            val state = getOptionStore().getState(stream)
            when (StreamSelectionUtils.getTrackType(format)) {
                C.TRACK_TYPE_VIDEO ->
                    videoOptions.add(
                        VideoOption(
                            id = format.id,
                            bitrate = format.bitrate,
                            mimeType = format.sampleMimeType,
                            codecs = format.codecs,
                            language = format.language,
                            width = format.width,
                            height = format.height,
                            frameRate = format.frameRate,
                            streamKey = stream,
                            state = state,
                        ),
                    )

                C.TRACK_TYPE_AUDIO ->
                    audioOptions.add(
                        AudioOption(
                            id = format.id,
                            bitrate = format.bitrate,
                            mimeType = format.sampleMimeType,
                            codecs = format.codecs,
                            language = format.language,
                            channelCount = format.channelCount,
                            sampleRate = format.sampleRate,
                            streamKey = stream,
                            state = state,
                        ),
                    )

                C.TRACK_TYPE_TEXT ->
                    textOptions.add(
                        TextOption(
                            id = format.id,
                            bitrate = format.bitrate,
                            mimeType = format.sampleMimeType,
                            codecs = format.codecs,
                            language = format.language,
                            streamKey = stream,
                            state = state,
                        ),
                    )
            }
        }
        return Triple(
            videoOptions,
            audioOptions,
            textOptions,
        )
    }

    /**
     * @return download streamKeys, otherwise an empty list.
     */
    private fun getDownloadOptions(offlineContentOptions: OfflineContentOptions) =
        StreamSelectionUtils.getOptionsForAction(
            options = offlineContentOptions.getAllOptions(),
            action = OfflineOptionEntryAction.Download,
        )

    /**
     * @return delete streamKeys, otherwise an empty list.
     */
    private fun getDeleteOptions(offlineContentOptions: OfflineContentOptions) =
        StreamSelectionUtils.getOptionsForAction(
            options = offlineContentOptions.getAllOptions(),
            action = OfflineOptionEntryAction.Delete,
        )

    //region download actions

    // marks all streams of the removed download as not downloaded and returns whether any state changed
    @Suppress("ReturnCount")
    private fun clearDownloadedEntries(download: Download): Boolean {
        // The request's stream keys name exactly the streams this download covered.
        val streamKeys = download.request.streamKeys
        // A request without stream keys covers the whole content, so the whole store is cleared
        // and the handler's own state drops to NotDownloaded; this branch always reports a change.
        if (streamKeys.isEmpty()) {
            // without stream keys all options are reset
            getOptionStore().clear()
            state = OfflineOptionEntryState.NotDownloaded
            return true
        }

        // The change check must run before the states are reset below, otherwise it would always
        // be false. Example: keys A (Downloaded) and B (NotDownloaded) give true.
        val hasChanged = streamKeys
            .map {
                getOptionStore().getState(it)
            }.any {
                it != OfflineOptionEntryState.NotDownloaded
            }

        streamKeys.forEach { getOptionStore().setState(it, OfflineOptionEntryState.NotDownloaded) }
        return hasChanged
    }

    private fun updateEntryStates(download: Download): Boolean {
        var hasStateChanged = false
        // With no stream keys, every option entry currently exposed is updated instead; getOptions
        // throws if the handler is not ready, and each entry must be an InternalOfflineOptionEntry
        // for the cast to hold.
        val streamKeys = download.request.streamKeys.ifEmpty {
            // without stream keys of the download, all known option entries are updated
            getOptions().getAllOptions()
                .map {
                    (it as InternalOfflineOptionEntry).streamKey
                }
        }

        streamKeys
            .forEach {
                val previousState = getOptionStore().getState(it)
                // The new state is derived from the stored state and the media3 download state.
                val currentState = nextState(previousState, download.state)
                // Once any key changes, the flag stays true, but every key is still written.
                hasStateChanged = hasStateChanged || previousState != currentState
                getOptionStore().setState(it, currentState)
            }
        return hasStateChanged
    }

    //endregion

    //region overrides

    override fun onCreate() {
        // no creation logic required
    }

    override fun invokeInitialize(download: Download) {
        // The base class handles its part of the download first; the per-stream states are updated
        // only afterwards.
        super.invokeInitialize(download)
        val downloadType = download.request.id
        // Adaptive formats update per-stream entry states, WebVtt downloads report through
        // prepareHelper, and any other MIME type is ignored here.
        val ignoreDownloadChange = when (download.request.mimeType) {
            MimeTypes2.Dash.value,
            MimeTypes2.Hls.value,
            MimeTypes2.SmoothStreaming.value,
            -> {
                // return if no changes need to be applied
                !updateEntryStates(download)
            }
            MimeTypes2.SubtitleFormat.WebVtt.value -> {
                // return if no  changes need to be applied
                !prepareHelper(download)
            }
            else -> true
        }

        // Ready is signalled only when some state changed and the download has not completed yet.
        if (!ignoreDownloadChange && download.state != Download.STATE_COMPLETED) {
            notifyReady()
        }
    }

    override fun removeDownload(download: Download) {
        val downloadType = download.request.id
        // The base removal runs before the per-stream entries are cleared.
        super.removeDownload(download)
        // Adaptive formats clear the download's stream entries; WebVtt relies on the handler-wide
        // change flag; other MIME types are ignored.
        val ignoreDownloadChange = when (download.request.mimeType) {
            MimeTypes2.Dash.value,
            MimeTypes2.Hls.value,
            MimeTypes2.SmoothStreaming.value,
            -> {
                // return if no entries have been affected
                !clearDownloadedEntries(download)
            }

            MimeTypes2.SubtitleFormat.WebVtt.value -> {
                // return if no  changes happened
                !hasStateChanged()
            }
            else -> true
        }

        if (ignoreDownloadChange) {
            return
        }

        // With other downloads still running the handler stays ready; otherwise removal ends in
        // completed.
        if (trackStateManager.hasActiveDownloads()) {
            notifyReady()
        } else {
            notifyCompleted()
        }
    }

    /**
     * Removes all option values.
     */
    override fun release() {
        // The store instance is kept and emptied, not dropped; if none existed yet, getOptionStore
        // creates one just to clear it.
        super.release()
        getOptionStore().clear()
    }

    /**
     * Adds one request per stream marked Download to the base class's requests, each with its own
     * id from getDownloadId and exactly one stream key.
     */
    override fun getVariants(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
        val downloadStreamKeys = getDownloadOptions(offlineContentOptions)

        val downloads = super.getVariants(offlineContentOptions).toMutableList()

        // The content is serialized once and attached as data to every added request.
        val metaData = OfflineContentSerializer.serializeContent(offlineContent)

        downloadStreamKeys.forEach { streamKey ->
            val request = DownloadRequest
                .Builder(getDownloadId(streamKey), uri)
                .setMimeType(downloadType)
                .setStreamKeys(listOf(streamKey))
                .setData(metaData)
                .build()
            downloads.add(request)
        }
        return downloads
    }

    /**
     * Delete-marked streams are turned into ids with the same getDownloadId used in getVariants,
     * so they match the requests created there.
     */
    override fun getTracks(offlineContentOptions: OfflineContentOptions): List<String> {
        val deleteOptions = getDeleteOptions(offlineContentOptions)

        val deleteStreamKeys = super.getTracks(offlineContentOptions).toMutableList()
        deleteOptions.forEach { streamKey ->
            deleteStreamKeys.add(getDownloadId(streamKey))
        }
        return deleteStreamKeys
    }

    /**
     * Returns the offline options of the prepared content.
     */
    override fun getOptions(): OfflineOptions {
        // Calling before preparation ends in an IllegalStateException from error().
        if (!isReady()) {
            error("DownloadHandler not prepared")
        }
        val thumbnailState = this.thumbnailState

        // Only the first period is inspected; options of later periods are not offered.
        val trackGroups = downloadHelper.getTrackGroups(0)
        // An identity check against the shared EMPTY instance: content without track groups is
        // tracked as a single entry under StreamKey(0, 0, 0).
        if (trackGroups === TrackGroupArray.EMPTY) {
            val downloadableTrackState = getOptionStore()
                .getState(StreamKey(0, 0, 0))
            return createOptionGroup(
                trackState = downloadableTrackState,
                thumbnailState = thumbnailState,
            )
        }

        // Runs the synchronized resolution, which leaves the helper's period 0 selections set to
        // the last resolved stream.
        val (videoOptions, audioOptions, textOptions) = groupEntriesByType(
            trackGroups = trackGroups,
            periodIndex = 0,
        )

        return OfflineContentOptionsImpl(
            videos = videoOptions,
            audios = audioOptions,
            captions = textOptions,
            thumbnails = thumbnailState,
        )
    }

    override fun onTrackStatesLoaded(trackStates: Array<TrackState>) {
        // Entries that handleTrackState accepts belong to the base class; the rest are stored per
        // stream key.
        trackStates
            // skip track states handled by the base class
            .filterNot(::handleTrackState)
            .associate { trackState ->
                val streamKey = trackState.descriptor as? StreamKey
                // A descriptor that is not a StreamKey yields a null key and is dropped just
                // below; if two states share one key, associate keeps the last one.
                streamKey to toOfflineState(trackState.state)
            }
            .filterKeys { it != null }
            // the filter above guarantees non-null keys
            .mapKeys { it.key as StreamKey }
            .forEach { (streamKey, state) -> getOptionStore().setState(streamKey, state) }
    }

    override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper {
        // Builds the helper from this handler's uri and download type, so format detection follows
        // the MIME type given at construction.
        return createHelperForMediaItem(
            uri = uri,
            downloadType = downloadType,
            context = context,
            dataSourceFactory = dataSourceFactory,
        )
    }

    //endregion

    fun getOptionStore(): OfflineOptionStore {
        // Created on first use and reused afterwards; release empties this instance rather than
        // replacing it.
        return optionStore ?: run {
            val store = OfflineOptionStore()
            this.optionStore = store
            return store
        }
    }
}
