// The library's internal serializers and descriptor are used directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.LoadErrorFallbackConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.network.HttpRequestType
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer

/**
 * Maps a TweaksConfig to and from a keyed structure of 31 elements. Element i in the descriptor is
 * read as index i in deserialize and written as index i in serialize. An element is written only
 * when the format asks for defaults or the value differs from its default. On decode, missing
 * elements fall back to the same defaults.
 */
object TweaksConfigSerializer : KSerializer<TweaksConfig> {

    /**
     * Every element is registered with optional = true, so a decoder may leave any of them out and
     * the local default in deserialize is used. The count passed here must equal the number of
     * addElement calls, because each element's index is its position in this list.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.TweaksConfig", null, 31).apply {
            // Index 0. The order of the addElement calls below fixes every index, so inserting or
            // reordering one shifts all later indices. The when branches in deserialize and the
            // encode calls in serialize would then have to move too.
            addElement("timeChangedInterval", true)
            addElement("languagePropertyNormalization", true)
            addElement("localDynamicDashWindowUpdateInterval", true)
            addElement("useFiletypeExtractorFallbackForHls", true)
            addElement("useDrmSessionForClearPeriods", true)
            addElement("useDrmSessionForClearSources", true)
            addElement("shouldApplyTtmlRegionWorkaround", true)
            // Index 7, a list encoded through deviceSerializer, so its element serializer comes
            // from the format's contextual registrations.
            addElement("devicesThatRequireSurfaceWorkaround", true)
            addElement("enableImageMediaPlaylistThumbnailParsingForLive", true)
            addElement("discardAdsWhileCasting", true)
            addElement("allowChunklessPreparationForHls", true)
            addElement("allowChunklessPreparationForHlsStreamingAds", true)
            addElement("enableFrameAboutToBeRenderedEvent", true)
            addElement("minForwardBufferLevelForQualityIncrease", true)
            addElement("maxForwardBufferLevelForQualityDecrease", true)
            addElement("bandwidthFractionAvailableToUse", true)
            addElement("enableMainContentDecodingDuringAds", true)
            addElement("assumeEmsgMetadataForHlsChunklessPreparations", true)
            // Index 18, encoded as a set of enum constants through forceReuseSerializer.
            addElement("forceReuseVideoCodecReasons", true)
            addElement("releasePlayerTimeout", true)
            addElement("detachSurfaceTimeout", true)
            addElement("disableAudioTracksWhileInBackground", true)
            addElement("disableVideoTracksWhileInBackground", true)
            // Index 23, the only object-typed element that may be decoded as null and is then
            // passed to TweaksConfig as null.
            addElement("loadErrorFallbackConfig", true)
            addElement("reuseAdsLoaderAcrossImaAds", true)
            // Index 25, encoded polymorphically, so the concrete BandwidthMeterType subclass is
            // resolved through the format's serializers module.
            addElement("bandwidthMeterType", true)
            addElement("attemptVideoFreezeRecovery", true)
            addElement("parseSubtitlesDuringExtraction", true)
            addElement("limitQualityOnDrmError", true)
            // Index 29. When it is absent, deserialize substitutes a fixed list of 13 request
            // types, and serialize compares against that same list.
            addElement("httpResponseTypesToPreprocess", true)
            // Index 30, the last element; it must stay last for the count of 31 above to match.
            addElement("enableDrmLicenseRenewRetry", true)
        }

    /**
     * Set serializer for index 18. Enum constants are encoded by name, so an unrecognized name
     * fails decoding. Duplicate names collapse into one entry, and the linked set keeps them in
     * first-seen order.
     */
    private val forceReuseSerializer = LinkedHashSetSerializer(
        createSimpleEnumSerializer("com.bitmovin.player.api.ForceReuseVideoCodecReason", ForceReuseVideoCodecReason.values())
    )
    /**
     * ContextualSerializer with no fallback, so the format's serializers module must provide a
     * DeviceDescription serializer. Without one, encoding or decoding a non-empty list of devices
     * fails.
     */
    private val deviceSerializer = ArrayListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray()))
    /**
     * List serializer for index 29; order and duplicates are kept as read, and each constant is
     * encoded by name.
     */
    private val httpRequestTypeSerializer = ArrayListSerializer(
        createSimpleEnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values())
    )
    /**
     * Looks up a contextual LoadErrorFallbackConfig serializer first and otherwise falls back to
     * the nullable polymorphic serializer. The cast only changes the static type so it fits the
     * ContextualSerializer constructor.
     */
    @Suppress("UNCHECKED_CAST")
    private val loadErrorSerializer = ContextualSerializer(
        LoadErrorFallbackConfig::class,
        PolymorphicSerializer(LoadErrorFallbackConfig::class).nullable as KSerializer<LoadErrorFallbackConfig>,
        emptyArray()
    )
    /**
     * Polymorphic serializer for index 25; the encoded form names the subclass so the matching
     * serializer can be picked on decode.
     */
    private val bandwidthMeterTypeSerializer = PolymorphicSerializer(BandwidthMeterType::class)

    /**
     * Fills one local per element with its default, overwrites the locals for the elements the
     * decoder supplies, then builds TweaksConfig. The nullable collection and polymorphic locals
     * are replaced with their defaults only at construction time.
     */
    override fun deserialize(decoder: Decoder) : TweaksConfig {
        // Element defaults live here. Each must match the default that serialize compares against,
        // or omitted values will not round-trip. For example, 0.2 is skipped by serialize and read
        // back as 0.2 here.
        var timeChangedInterval = 0.2
        var languagePropertyNormalization = true
        // The nullable numeric locals (indices 2, 13, 14, 15, 19, 20) default to null and are
        // passed to TweaksConfig unchanged when absent.
        var localDynamicDashWindowUpdateInterval: Double? = null
        var useFiletypeExtractorFallbackForHls = false
        var useDrmSessionForClearPeriods = false
        var useDrmSessionForClearSources = false
        var shouldApplyTtmlRegionWorkaround = true
        // Collection and polymorphic elements start out null so that no default is merged into
        // the decoded value; their defaults are applied when the config is built.
        var devicesThatRequireSurfaceWorkaround: List<DeviceDescription>? = null
        var enableImageMediaPlaylistThumbnailParsingForLive = false
        var discardAdsWhileCasting = false
        var allowChunklessPreparationForHls = false
        // Index 11 and the other locals initialised to true (1, 6, 16, 27) pair with the negated
        // checks in serialize.
        var allowChunklessPreparationForHlsStreamingAds = true
        var enableFrameAboutToBeRenderedEvent = false
        // Null here means the value was not supplied; it is passed on to TweaksConfig as null
        // rather than replaced with a number.
        var minForwardBufferLevelForQualityIncrease: Double? = null
        var maxForwardBufferLevelForQualityDecrease: Double? = null
        var bandwidthFractionAvailableToUse: Float? = null
        var enableMainContentDecodingDuringAds = true
        var assumeEmsgMetadataForHlsChunklessPreparations = false
        // Stays null if index 18 is absent and becomes an empty set when the config is built.
        var forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>? = null
        var releasePlayerTimeout: Double? = null
        var detachSurfaceTimeout: Double? = null
        var disableAudioTracksWhileInBackground = false
        var disableVideoTracksWhileInBackground = false
        // Null both when absent and when the encoded value is an explicit null.
        var loadErrorFallbackConfig: LoadErrorFallbackConfig? = null
        var reuseAdsLoaderAcrossImaAds = false
        // Stays null if index 25 is absent; BandwidthMeterType.Default() is created only when the
        // config is built.
        var bandwidthMeterType: BandwidthMeterType? = null
        var attemptVideoFreezeRecovery = false
        var parseSubtitlesDuringExtraction = true
        var limitQualityOnDrmError = false
        // Stays null if index 29 is absent and is replaced by the 13-entry default list when the
        // config is built.
        var httpResponseTypesToPreprocess: List<HttpRequestType>? = null
        var enableDrmLicenseRenewRetry = false

        // decodeStructure begins the structure, runs this block and ends the structure after the
        // block returns. Every exit from the block must therefore be a normal return for
        // endStructure to run.
        decoder.decodeStructure(descriptor) {
            // A format returns true here only if it will deliver all 31 elements in index order
            // without index lookups. In that case every element must be present, and the defaults
            // above are all overwritten.
            if (decodeSequentially()) {
                // In the sequential path each call reads exactly the index it names, so the calls
                // must stay in order 0 through 30.
                timeChangedInterval = decodeDoubleElement(descriptor, 0)
                languagePropertyNormalization = decodeBooleanElement(descriptor, 1)
                // Read through the nullable wrapper, so a null in the input leaves the local as
                // null.
                localDynamicDashWindowUpdateInterval = decodeNullableSerializableElement(descriptor, 2, DoubleSerializer)
                useFiletypeExtractorFallbackForHls = decodeBooleanElement(descriptor, 3)
                useDrmSessionForClearPeriods = decodeBooleanElement(descriptor, 4)
                useDrmSessionForClearSources = decodeBooleanElement(descriptor, 5)
                shouldApplyTtmlRegionWorkaround = decodeBooleanElement(descriptor, 6)
                // The non-nullable calls here (indices 7, 18, 25, 29) need a value in the input; a
                // null element makes the serializer fail rather than fall back to a default.
                devicesThatRequireSurfaceWorkaround = decodeSerializableElement(descriptor, 7, deviceSerializer)
                enableImageMediaPlaylistThumbnailParsingForLive = decodeBooleanElement(descriptor, 8)
                discardAdsWhileCasting = decodeBooleanElement(descriptor, 9)
                allowChunklessPreparationForHls = decodeBooleanElement(descriptor, 10)
                allowChunklessPreparationForHlsStreamingAds = decodeBooleanElement(descriptor, 11)
                enableFrameAboutToBeRenderedEvent = decodeBooleanElement(descriptor, 12)
                minForwardBufferLevelForQualityIncrease = decodeNullableSerializableElement(descriptor, 13, DoubleSerializer)
                maxForwardBufferLevelForQualityDecrease = decodeNullableSerializableElement(descriptor, 14, DoubleSerializer)
                bandwidthFractionAvailableToUse = decodeNullableSerializableElement(descriptor, 15, FloatSerializer)
                enableMainContentDecodingDuringAds = decodeBooleanElement(descriptor, 16)
                assumeEmsgMetadataForHlsChunklessPreparations = decodeBooleanElement(descriptor, 17)
                forceReuseVideoCodecReasons = decodeSerializableElement(descriptor, 18, forceReuseSerializer)
                releasePlayerTimeout = decodeNullableSerializableElement(descriptor, 19, DoubleSerializer)
                detachSurfaceTimeout = decodeNullableSerializableElement(descriptor, 20, DoubleSerializer)
                disableAudioTracksWhileInBackground = decodeBooleanElement(descriptor, 21)
                disableVideoTracksWhileInBackground = decodeBooleanElement(descriptor, 22)
                loadErrorFallbackConfig = decodeNullableSerializableElement(descriptor, 23, loadErrorSerializer)
                reuseAdsLoaderAcrossImaAds = decodeBooleanElement(descriptor, 24)
                // Index 25 is read with the polymorphic serializer, so the input must carry the
                // subclass discriminator expected by the format.
                bandwidthMeterType = decodeSerializableElement(descriptor, 25, bandwidthMeterTypeSerializer)
                attemptVideoFreezeRecovery = decodeBooleanElement(descriptor, 26)
                parseSubtitlesDuringExtraction = decodeBooleanElement(descriptor, 27)
                limitQualityOnDrmError = decodeBooleanElement(descriptor, 28)
                httpResponseTypesToPreprocess = decodeSerializableElement(descriptor, 29, httpRequestTypeSerializer)
                enableDrmLicenseRenewRetry = decodeBooleanElement(descriptor, 30)

                // Leaves only the decodeStructure lambda, skipping the indexed loop below.
                // endStructure still runs, and the method continues to the constructor call.
                return@decodeStructure
            }

            // Indexed path: the decoder reports which element comes next, in any order. Elements
            // never reported keep their defaults, and a repeated plain element keeps only its last
            // value.
            while (true) {
                // DECODE_DONE ends the loop. Indices 0 to 30 each have a branch. Any other index
                // reaches the else branch and throws UnknownFieldException carrying that index.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Primitive elements are read without a previous value, so a later occurrence
                    // simply overwrites an earlier one.
                    0 -> timeChangedInterval = decodeDoubleElement(descriptor, 0)
                    1 -> languagePropertyNormalization = decodeBooleanElement(descriptor, 1)
                    // The value read so far is handed over as the previous value. It is null on
                    // the first occurrence because the local starts as null.
                    2 -> localDynamicDashWindowUpdateInterval = decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, localDynamicDashWindowUpdateInterval)
                    3 -> useFiletypeExtractorFallbackForHls = decodeBooleanElement(descriptor, 3)
                    4 -> useDrmSessionForClearPeriods = decodeBooleanElement(descriptor, 4)
                    5 -> useDrmSessionForClearSources = decodeBooleanElement(descriptor, 5)
                    6 -> shouldApplyTtmlRegionWorkaround = decodeBooleanElement(descriptor, 6)
                    // Passing the current local as the previous value lets a format merge a
                    // repeated key with what was read before. On the first occurrence it is null,
                    // so no default list is merged in.
                    7 -> devicesThatRequireSurfaceWorkaround = decodeSerializableElement(descriptor, 7, deviceSerializer, devicesThatRequireSurfaceWorkaround)
                    8 -> enableImageMediaPlaylistThumbnailParsingForLive = decodeBooleanElement(descriptor, 8)
                    9 -> discardAdsWhileCasting = decodeBooleanElement(descriptor, 9)
                    10 -> allowChunklessPreparationForHls = decodeBooleanElement(descriptor, 10)
                    11 -> allowChunklessPreparationForHlsStreamingAds = decodeBooleanElement(descriptor, 11)
                    12 -> enableFrameAboutToBeRenderedEvent = decodeBooleanElement(descriptor, 12)
                    13 -> minForwardBufferLevelForQualityIncrease = decodeNullableSerializableElement(descriptor, 13, DoubleSerializer, minForwardBufferLevelForQualityIncrease)
                    14 -> maxForwardBufferLevelForQualityDecrease = decodeNullableSerializableElement(descriptor, 14, DoubleSerializer, maxForwardBufferLevelForQualityDecrease)
                    15 -> bandwidthFractionAvailableToUse = decodeNullableSerializableElement(descriptor, 15, FloatSerializer, bandwidthFractionAvailableToUse)
                    16 -> enableMainContentDecodingDuringAds = decodeBooleanElement(descriptor, 16)
                    17 -> assumeEmsgMetadataForHlsChunklessPreparations = decodeBooleanElement(descriptor, 17)
                    // Same pattern as index 7: the previous value starts as null, so the decoded
                    // set is exactly what the input contains on the first occurrence.
                    18 -> forceReuseVideoCodecReasons = decodeSerializableElement(descriptor, 18, forceReuseSerializer, forceReuseVideoCodecReasons)
                    19 -> releasePlayerTimeout = decodeNullableSerializableElement(descriptor, 19, DoubleSerializer, releasePlayerTimeout)
                    20 -> detachSurfaceTimeout = decodeNullableSerializableElement(descriptor, 20, DoubleSerializer, detachSurfaceTimeout)
                    21 -> disableAudioTracksWhileInBackground = decodeBooleanElement(descriptor, 21)
                    22 -> disableVideoTracksWhileInBackground = decodeBooleanElement(descriptor, 22)
                    // Nullable and contextual: this succeeds with either a registered contextual
                    // serializer or the polymorphic fallback, and an explicit null stays null.
                    23 -> loadErrorFallbackConfig = decodeNullableSerializableElement(descriptor, 23, loadErrorSerializer, loadErrorFallbackConfig)
                    24 -> reuseAdsLoaderAcrossImaAds = decodeBooleanElement(descriptor, 24)
                    // A previous value of null on the first occurrence means the default meter
                    // type is never handed to the decoder.
                    25 -> bandwidthMeterType = decodeSerializableElement(descriptor, 25, bandwidthMeterTypeSerializer, bandwidthMeterType)
                    26 -> attemptVideoFreezeRecovery = decodeBooleanElement(descriptor, 26)
                    27 -> parseSubtitlesDuringExtraction = decodeBooleanElement(descriptor, 27)
                    28 -> limitQualityOnDrmError = decodeBooleanElement(descriptor, 28)
                    // The decoded list replaces the default entirely; a shorter list is not padded
                    // with the 13 default types.
                    29 -> httpResponseTypesToPreprocess = decodeSerializableElement(descriptor, 29, httpRequestTypeSerializer, httpResponseTypesToPreprocess)
                    30 -> enableDrmLicenseRenewRetry = decodeBooleanElement(descriptor, 30)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Builds the result from the locals. Null collection and meter-type locals are replaced
        // with their defaults, so only the numeric elements and loadErrorFallbackConfig can reach
        // the constructor as null.
        return TweaksConfig(
            timeChangedInterval = timeChangedInterval,
            languagePropertyNormalization = languagePropertyNormalization,
            localDynamicDashWindowUpdateInterval = localDynamicDashWindowUpdateInterval,
            useFiletypeExtractorFallbackForHls = useFiletypeExtractorFallbackForHls,
            useDrmSessionForClearPeriods = useDrmSessionForClearPeriods,
            useDrmSessionForClearSources = useDrmSessionForClearSources,
            shouldApplyTtmlRegionWorkaround = shouldApplyTtmlRegionWorkaround,
            devicesThatRequireSurfaceWorkaround = devicesThatRequireSurfaceWorkaround ?: listOf(),
            enableImageMediaPlaylistThumbnailParsingForLive = enableImageMediaPlaylistThumbnailParsingForLive,
            discardAdsWhileCasting = discardAdsWhileCasting,
            allowChunklessPreparationForHls = allowChunklessPreparationForHls,
            allowChunklessPreparationForHlsStreamingAds = allowChunklessPreparationForHlsStreamingAds,
            enableFrameAboutToBeRenderedEvent = enableFrameAboutToBeRenderedEvent,
            minForwardBufferLevelForQualityIncrease = minForwardBufferLevelForQualityIncrease,
            maxForwardBufferLevelForQualityDecrease = maxForwardBufferLevelForQualityDecrease,
            bandwidthFractionAvailableToUse = bandwidthFractionAvailableToUse,
            enableMainContentDecodingDuringAds = enableMainContentDecodingDuringAds,
            assumeEmsgMetadataForHlsChunklessPreparations = assumeEmsgMetadataForHlsChunklessPreparations,
            forceReuseVideoCodecReasons = forceReuseVideoCodecReasons ?: setOf(),
            releasePlayerTimeout = releasePlayerTimeout,
            detachSurfaceTimeout = detachSurfaceTimeout,
            disableAudioTracksWhileInBackground = disableAudioTracksWhileInBackground,
            disableVideoTracksWhileInBackground = disableVideoTracksWhileInBackground,
            loadErrorFallbackConfig = loadErrorFallbackConfig,
            reuseAdsLoaderAcrossImaAds = reuseAdsLoaderAcrossImaAds,
            bandwidthMeterType = bandwidthMeterType ?: BandwidthMeterType.Default(),
            // The parameter that follows is not serialized and is always passed as null.
            null,
            attemptVideoFreezeRecovery = attemptVideoFreezeRecovery,
            parseSubtitlesDuringExtraction = parseSubtitlesDuringExtraction,
            limitQualityOnDrmError = limitQualityOnDrmError,
            httpResponseTypesToPreprocess = httpResponseTypesToPreprocess ?: listOf(
                HttpRequestType.ManifestDash,
                HttpRequestType.ManifestHlsMaster,
                HttpRequestType.ManifestHlsVariant,
                HttpRequestType.ManifestSmooth,
                HttpRequestType.MediaAudio,
                HttpRequestType.MediaVideo,
                HttpRequestType.MediaSubtitles,
                HttpRequestType.MediaThumbnails,
                HttpRequestType.DrmLicenseWidevine,
                HttpRequestType.DrmLicenseNagraConnect,
                HttpRequestType.DrmLicensePlayReady,
                HttpRequestType.KeyHlsAes,
                HttpRequestType.Unknown,
            ),
            enableDrmLicenseRenewRetry = enableDrmLicenseRenewRetry
        )
    }

    /**
     * Writes each element only if the format requests defaults for that index or the value differs
     * from the default used in deserialize. With a format that leaves defaults out, an unchanged
     * config therefore encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: TweaksConfig) {
        // encodeStructure ends the structure after this block completes, so the conditional writes
        // below all land inside one structure.
        encoder.encodeStructure(descriptor) {
            // The default check is an exact Double comparison: 0.2 is skipped, while any other
            // value, even a near one, is written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.timeChangedInterval != 0.2) {
                encodeDoubleElement(descriptor, 0, value.timeChangedInterval)
            }
            // The default is true, so only false is written unless defaults are requested; true is
            // skipped and comes back as true from deserialize.
            if (shouldEncodeElementDefault(descriptor, 1) || !value.languagePropertyNormalization) {
                encodeBooleanElement(descriptor, 1, value.languagePropertyNormalization)
            }
            // A null value is skipped. When defaults are requested, null is written explicitly and
            // read back through the nullable decode as null.
            if (shouldEncodeElementDefault(descriptor, 2) || value.localDynamicDashWindowUpdateInterval != null) {
                encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.localDynamicDashWindowUpdateInterval)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.useFiletypeExtractorFallbackForHls) {
                encodeBooleanElement(descriptor, 3, value.useFiletypeExtractorFallbackForHls)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.useDrmSessionForClearPeriods) {
                encodeBooleanElement(descriptor, 4, value.useDrmSessionForClearPeriods)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.useDrmSessionForClearSources) {
                encodeBooleanElement(descriptor, 5, value.useDrmSessionForClearSources)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || !value.shouldApplyTtmlRegionWorkaround) {
                encodeBooleanElement(descriptor, 6, value.shouldApplyTtmlRegionWorkaround)
            }
            // List equality is by contents, so any empty list counts as the default and is
            // omitted. It decodes back to an empty list.
            if (shouldEncodeElementDefault(descriptor, 7) || value.devicesThatRequireSurfaceWorkaround != listOf<DeviceDescription>()) {
                encodeSerializableElement(descriptor, 7, deviceSerializer, value.devicesThatRequireSurfaceWorkaround)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.enableImageMediaPlaylistThumbnailParsingForLive) {
                encodeBooleanElement(descriptor, 8, value.enableImageMediaPlaylistThumbnailParsingForLive)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.discardAdsWhileCasting) {
                encodeBooleanElement(descriptor, 9, value.discardAdsWhileCasting)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.allowChunklessPreparationForHls) {
                encodeBooleanElement(descriptor, 10, value.allowChunklessPreparationForHls)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || !value.allowChunklessPreparationForHlsStreamingAds) {
                encodeBooleanElement(descriptor, 11, value.allowChunklessPreparationForHlsStreamingAds)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.enableFrameAboutToBeRenderedEvent) {
                encodeBooleanElement(descriptor, 12, value.enableFrameAboutToBeRenderedEvent)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.minForwardBufferLevelForQualityIncrease != null) {
                encodeNullableSerializableElement(descriptor, 13, DoubleSerializer, value.minForwardBufferLevelForQualityIncrease)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.maxForwardBufferLevelForQualityDecrease != null) {
                encodeNullableSerializableElement(descriptor, 14, DoubleSerializer, value.maxForwardBufferLevelForQualityDecrease)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.bandwidthFractionAvailableToUse != null) {
                encodeNullableSerializableElement(descriptor, 15, FloatSerializer, value.bandwidthFractionAvailableToUse)
            }
            if (shouldEncodeElementDefault(descriptor, 16) || !value.enableMainContentDecodingDuringAds) {
                encodeBooleanElement(descriptor, 16, value.enableMainContentDecodingDuringAds)
            }
            if (shouldEncodeElementDefault(descriptor, 17) || value.assumeEmsgMetadataForHlsChunklessPreparations) {
                encodeBooleanElement(descriptor, 17, value.assumeEmsgMetadataForHlsChunklessPreparations)
            }
            // Set equality ignores order, so any empty set is omitted. A non-empty set is written
            // in its iteration order.
            if (shouldEncodeElementDefault(descriptor, 18) || value.forceReuseVideoCodecReasons != setOf<ForceReuseVideoCodecReason>()) {
                encodeSerializableElement(descriptor, 18, forceReuseSerializer, value.forceReuseVideoCodecReasons)
            }
            if (shouldEncodeElementDefault(descriptor, 19) || value.releasePlayerTimeout != null) {
                encodeNullableSerializableElement(descriptor, 19, DoubleSerializer, value.releasePlayerTimeout)
            }
            if (shouldEncodeElementDefault(descriptor, 20) || value.detachSurfaceTimeout != null) {
                encodeNullableSerializableElement(descriptor, 20, DoubleSerializer, value.detachSurfaceTimeout)
            }
            if (shouldEncodeElementDefault(descriptor, 21) || value.disableAudioTracksWhileInBackground) {
                encodeBooleanElement(descriptor, 21, value.disableAudioTracksWhileInBackground)
            }
            if (shouldEncodeElementDefault(descriptor, 22) || value.disableVideoTracksWhileInBackground) {
                encodeBooleanElement(descriptor, 22, value.disableVideoTracksWhileInBackground)
            }
            // Only a non-null config is written by default; it goes through the
            // contextual-or-polymorphic serializer used in deserialize.
            if (shouldEncodeElementDefault(descriptor, 23) || value.loadErrorFallbackConfig != null) {
                encodeNullableSerializableElement(descriptor, 23, loadErrorSerializer, value.loadErrorFallbackConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 24) || value.reuseAdsLoaderAcrossImaAds) {
                encodeBooleanElement(descriptor, 24, value.reuseAdsLoaderAcrossImaAds)
            }
            // The comparison uses BandwidthMeterType's equals against a newly built Default
            // instance. The element is omitted only when that equals reports the two as equal.
            if (shouldEncodeElementDefault(descriptor, 25) || value.bandwidthMeterType != BandwidthMeterType.Default()) {
                encodeSerializableElement(descriptor, 25, bandwidthMeterTypeSerializer, value.bandwidthMeterType)
            }
            if (shouldEncodeElementDefault(descriptor, 26) || value.attemptVideoFreezeRecovery) {
                encodeBooleanElement(descriptor, 26, value.attemptVideoFreezeRecovery)
            }
            if (shouldEncodeElementDefault(descriptor, 27) || !value.parseSubtitlesDuringExtraction) {
                encodeBooleanElement(descriptor, 27, value.parseSubtitlesDuringExtraction)
            }
            if (shouldEncodeElementDefault(descriptor, 28) || value.limitQualityOnDrmError) {
                encodeBooleanElement(descriptor, 28, value.limitQualityOnDrmError)
            }
            // List equality is order-sensitive. The same 13 types in another order, or with one
            // repeated, count as non-default and are written. Exactly this list in this order is
            // omitted and restored by deserialize.
            if (shouldEncodeElementDefault(descriptor, 29) || value.httpResponseTypesToPreprocess != listOf(
                    HttpRequestType.ManifestDash,
                    HttpRequestType.ManifestHlsMaster,
                    HttpRequestType.ManifestHlsVariant,
                    HttpRequestType.ManifestSmooth,
                    HttpRequestType.MediaAudio,
                    HttpRequestType.MediaVideo,
                    HttpRequestType.MediaSubtitles,
                    HttpRequestType.MediaThumbnails,
                    HttpRequestType.DrmLicenseWidevine,
                    HttpRequestType.DrmLicenseNagraConnect,
                    HttpRequestType.DrmLicensePlayReady,
                    HttpRequestType.KeyHlsAes,
                    HttpRequestType.Unknown,
                )
            ) {
                // When written, the whole list is encoded, and deserialize uses it as-is instead
                // of the default list.
                encodeSerializableElement(descriptor, 29, httpRequestTypeSerializer, value.httpResponseTypesToPreprocess)
            }
            // The default is false, so only true is written unless defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 30) || value.enableDrmLicenseRenewRetry) {
                encodeBooleanElement(descriptor, 30, value.enableDrmLicenseRenewRetry)
            }
        }
    }
}
