/*
 * Builds four lazily created kotlinx.serialization Json instances, each bound to its own
 * SerializersModule, and exposes them as internal properties for casting options, source
 * configurations, offline content and player or source events. All four share the same
 * configuration: unknown keys are skipped on decode, default-valued properties are written, and
 * polymorphic values carry their concrete type under a "jvmType" key. Contextual entries map a
 * class, such as Android's Uri and Bitmap or a player API type, straight to a serializer.
 * Polymorphic entries map an abstract base to the concrete subclasses it may hold, so the
 * "jvmType" value written on encode selects the same serializer on decode. The registerPolymorphic
 * helper at the end repeats one subclass registration across several bases and is called only from
 * the event module. Nothing is built until a property is first read, and the Json constructor's
 * module checks run at that moment.
 */
package com.bitmovin.player.core.serialization

import android.graphics.Bitmap
import android.net.Uri
import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.LoadErrorFallbackConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdBreakConfig
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.advertising.LinearAd
import com.bitmovin.player.api.advertising.LinearAdUiConfig
import com.bitmovin.player.api.advertising.OverlayAd
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import com.bitmovin.player.api.advertising.ima.ImaAdTagConfig
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.advertising.vast.VastAdData
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.ApicFrame
import com.bitmovin.player.api.metadata.id3.BinaryFrame
import com.bitmovin.player.api.metadata.id3.ChapterFrame
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import com.bitmovin.player.api.metadata.id3.CommentFrame
import com.bitmovin.player.api.metadata.id3.GeobFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.id3.PrivFrame
import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.core.ads3.BitmovinAdBreak
import com.bitmovin.player.core.ads3.DefaultAdData
import com.bitmovin.player.core.advertising.AdSlot
import com.bitmovin.player.core.advertising.LinearAd2
import com.bitmovin.player.core.advertising.NonLinearAd
import com.bitmovin.player.core.advertising.AdWithItems
import com.bitmovin.player.core.advertising.ReplaceDurationState
import com.bitmovin.player.core.ima.AdBreak2
import com.bitmovin.player.core.ima.AdMetadata
import com.bitmovin.player.core.ima.FallbackAdBreak
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.PlayerSourceBase
import com.bitmovin.player.core.serializers.*
import com.bitmovin.player.offline.OfflineContent
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic

/**
 * Wrapped in lazy so the Json and its module are built on the first read of cafJson, not when the
 * file is loaded. The default lazy mode is synchronized, so concurrent first reads still produce
 * one instance. If building throws, the lazy stays uninitialized and the next read tries again.
 */
private val cafJsonLazy = lazy {
    // The builder turns the settings below into an immutable configuration, and the resulting Json
    // is reused for every call made through cafJson.
    Json {
        // The module is attached to this Json, so contextual lookups and polymorphic dispatch
        // during encode and decode search only these registrations.
        serializersModule = SerializersModule {
            // Only CafSourceOptions is registered here. A property of that type marked
            // @Contextual, or a reified call for it where no generated serializer takes
            // precedence, resolves through this entry to CafSourceOptionsSerializer.
            contextual(CafSourceOptions::class, CafSourceOptionsSerializer)
        }
        // Keys in the input with no matching property are skipped instead of raising a
        // SerializationException, so payloads that carry extra fields still decode.
        ignoreUnknownKeys = true
        // Replaces the library's default "type" key. A polymorphically encoded object gets a
        // "jvmType" key holding the serial name of its concrete serializer, and decoding reads
        // that key to pick the serializer. This instance has no polymorphic registrations, so the
        // key only matters for serializers that request polymorphism themselves.
        classDiscriminator = "jvmType"
        // Properties equal to their declared default are still written by generated serializers,
        // so their output lists fields left at defaults. Custom serializers decide for themselves
        // what they write.
        encodeDefaults = true
    }
}

/**
 * Delegating to the Lazy makes every read return the one cached instance, and callers see a plain
 * Json value.
 */
internal val cafJson by cafJsonLazy

/**
 * Same lazy pattern as the casting instance. This module registers SourceConfig together with
 * OfflineSourceConfig, thumbnail tracks, VR settings and subtitle tracks.
 */
private val sourceJsonLazy = lazy {
    Json {
        serializersModule = SerializersModule {
            // Contextual entries are keyed by the declared class. A value declared as SourceConfig
            // resolves to SourceConfigSerializer, while one declared as OfflineSourceConfig
            // resolves to OfflineSourceConfigSerializer with no "jvmType" key, because no
            // polymorphic dispatch takes place.
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)

            // Takes effect only where a serializer asks for SourceConfig polymorphically, for
            // example through PolymorphicSerializer(SourceConfig::class). An OfflineSourceConfig
            // at runtime is then written with a "jvmType" key naming
            // OfflineSourceConfigSerializer's serial name, and decodes back to
            // OfflineSourceConfig. Any other runtime class under this base, including a plain
            // SourceConfig, has no entry and fails with a SerializationException.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }
        }

        ignoreUnknownKeys = true
        // Because a discriminator is in use, the Json constructor checks every polymorphic
        // subclass in the module. A serializer whose descriptor has a property named "jvmType", or
        // whose kind is primitive or enum, is rejected. That failure surfaces on the first read of
        // the lazy property.
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

internal val sourceJson by sourceJsonLazy

/**
 * Differs from the source instance only by the contextual entry for OfflineContent. Every other
 * registration is repeated here rather than shared, so the two modules stay in step only if a
 * change is made in both.
 */
private val offlineJsonLazy = lazy {
    Json {
        serializersModule = SerializersModule {
            // OfflineContent is resolvable here and in no other instance in this file.
            contextual(OfflineContent::class, OfflineContentSerializer)
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)

            // As in the source instance, OfflineSourceConfig is the one subclass this module
            // accepts for SourceConfig in polymorphic form.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }
        }

        ignoreUnknownKeys = true
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

internal val offlineJson by offlineJsonLazy

/**
 * The largest of the four modules. It serves the player and source event classes, the API types
 * registered alongside them, and the polymorphic trees for metadata, ads, qualities, device
 * descriptions, load-error fallback and bandwidth-meter settings. The cost of building it is paid
 * on the first read of playerEventJson.
 */
private val playerEventJsonLazy = lazy {
    Json {
        serializersModule = SerializersModule {
            // Exact-class entries for the concrete events. A value declared as, say,
            // PlayerEvent.AdStarted resolves directly to AdStartedSerializer and is written
            // without a "jvmType" key. The same classes are registered polymorphically further
            // down, and that is what adds the key when the declared type is Event, PlayerEvent or
            // SourceEvent.
            contextual(PlayerEvent.AdBreakStarted::class, AdBreakStartedSerializer)
            contextual(PlayerEvent.AdBreakFinished::class, AdBreakFinishedSerializer)
            contextual(PlayerEvent.AdError::class, AdErrorSerializer)
            contextual(PlayerEvent.AdStarted::class, AdStartedSerializer)
            contextual(PlayerEvent.AdClicked::class, AdClickedSerializer)
            contextual(PlayerEvent.AdFinished::class, AdFinishedSerializer)
            contextual(PlayerEvent.AdLinearityChanged::class, AdLinearityChangedSerializer)
            contextual(PlayerEvent.AdManifestLoad::class, AdManifestLoadEventSerializer)
            contextual(PlayerEvent.AdManifestLoaded::class, AdManifestLoadedSerializer)
            contextual(PlayerEvent.AdQuartile::class, AdQuartileSerializer)
            contextual(PlayerEvent.AdScheduled::class, AdScheduledSerializer)
            contextual(PlayerEvent.AdSkipped::class, AdSkippedSerializer)
            contextual(PlayerEvent.AudioPlaybackQualityChanged::class, AudioPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.CastAvailable::class, CastAvailableSerializer)
            contextual(PlayerEvent.CastPaused::class, CastPausedSerializer)
            contextual(PlayerEvent.CastPlaybackFinished::class, CastPlaybackFinishedSerializer)
            contextual(PlayerEvent.CastPlaying::class, CastPlayingSerializer)
            contextual(PlayerEvent.CastStarted::class, CastStartedSerializer)
            contextual(PlayerEvent.CastStart::class, CastStartSerializer)
            contextual(PlayerEvent.CastStopped::class, CastStoppedSerializer)
            contextual(PlayerEvent.CastTimeUpdated::class, CastTimeUpdatedSerializer)
            contextual(PlayerEvent.CastWaitingForDevice::class, CastWaitingForDeviceSerializer)
            contextual(PlayerEvent.CueEnter::class, CueEnterEventSerializer)
            contextual(PlayerEvent.CueExit::class, CueExitSerializer)
            contextual(PlayerEvent.Destroy::class, DestroyEventSerializer)
            contextual(PlayerEvent.DroppedVideoFrames::class, DroppedVideoFramesSerializer)
            contextual(PlayerEvent.DvrWindowExceeded::class, DvrWindowExceededSerializer)
            contextual(PlayerEvent.Error::class, PlayerErrorSerializer)
            contextual(PlayerEvent.Warning::class, PlayerWarningSerializer)
            contextual(PlayerEvent.FullscreenEnabled::class, FullscreenEnabledSerializer)
            contextual(PlayerEvent.FullscreenDisabled::class, FullscreenDisabledSerializer)
            contextual(PlayerEvent.FullscreenEnter::class, FullscreenEnterSerializer)
            contextual(PlayerEvent.FullscreenExit::class, FullscreenExitSerializer)
            contextual(PlayerEvent.Impression::class, ImpressionSerializer)
            contextual(PlayerEvent.LicenseValidated::class, LicenseValidatedSerializer)
            contextual(PlayerEvent.Metadata::class, MetadataEventSerializer)
            contextual(PlayerEvent.Muted::class, MutedSerializer)
            contextual(PlayerEvent.PictureInPictureAvailabilityChanged::class, PictureInPictureAvailabilityChangedSerializer)
            contextual(PlayerEvent.PictureInPictureEnter::class, PictureInPictureEnterSerializer)
            contextual(PlayerEvent.PictureInPictureExit::class, PictureInPictureExitSerializer)
            contextual(PlayerEvent.PlaybackFinished::class, PlaybackFinishedEventSerializer)
            contextual(PlayerEvent.Active::class, ActiveSerializer)
            contextual(PlayerEvent.Inactive::class, InactiveSerializer)
            contextual(PlayerEvent.SourceAdded::class, SourceAddedSerializer)
            contextual(PlayerEvent.SourceRemoved::class, SourceRemovedSerializer)
            contextual(PlayerEvent.Play::class, PlayEventSerializer)
            contextual(PlayerEvent.Playing::class, PlayingSerializer)
            contextual(PlayerEvent.Paused::class, PausedSerializer)
            contextual(PlayerEvent.PlaylistTransition::class, PlaylistTransitionSerializer)
            contextual(PlayerEvent.Ready::class, ReadySerializer)
            contextual(PlayerEvent.RenderFirstFrame::class, RenderFirstFrameSerializer)
            contextual(PlayerEvent.Seek::class, SeekSerializer)
            contextual(PlayerEvent.Seeked::class, SeekedSerializer)
            contextual(PlayerEvent.StallEnded::class, StallEndedSerializer)
            contextual(PlayerEvent.StallStarted::class, StallStartedSerializer)
            contextual(PlayerEvent.TimeChanged::class, TimeChangedSerializer)
            contextual(PlayerEvent.TimeShift::class, TimeShiftSerializer)
            contextual(PlayerEvent.TimeShifted::class, TimeShiftedSerializer)
            contextual(PlayerEvent.Unmuted::class, UnmutedSerializer)
            contextual(PlayerEvent.VideoPlaybackQualityChanged::class, VideoPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.VideoSizeChanged::class, VideoSizeChangedSerializer)
            contextual(PlayerEvent.VrStereoChanged::class, VrStereoChangedSerializer)
            contextual(PlayerEvent.VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer)
            contextual(PlayerEvent.VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer)
            contextual(PlayerEvent.ScalingModeChanged::class, ScalingModeChangedSerializer)
            // Source events follow the same two-step scheme. In the polymorphic section they sit
            // under Event and SourceEvent rather than PlayerEvent.
            contextual(SourceEvent.AudioAdded::class, AudioAddedSerializer)
            contextual(SourceEvent.AudioTrackAdded::class, AudioTrackAddedSerializer)
            contextual(SourceEvent.AudioTrackChanged::class, SourceEventAudioTrackChangedSerializer)
            contextual(SourceEvent.AudioChanged::class, AudioChangedSerializer)
            contextual(SourceEvent.AudioTracksChanged::class, AudioTracksChangedSerializer)
            contextual(SourceEvent.AudioDownloadQualityChanged::class, AudioDownloadQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityChanged::class, AudioQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityAdded::class, AudioQualityAddedSerializer)
            contextual(SourceEvent.AudioQualityRemoved::class, AudioQualityRemovedSerializer)
            contextual(SourceEvent.AudioQualitiesChanged::class, AudioQualitiesChangedSerializer)
            contextual(SourceEvent.AudioRemoved::class, AudioRemovedSerializer)
            contextual(SourceEvent.AudioTrackRemoved::class, AudioTrackRemovedSerializer)
            contextual(SourceEvent.DownloadFinished::class, DownloadFinishedSerializer)
            contextual(SourceEvent.DrmDataParsed::class, DrmDataParsedSerializer)
            contextual(SourceEvent.DurationChanged::class, DurationChangedSerializer)
            contextual(SourceEvent.Error::class, ErrorSourceEventSerializer)
            contextual(SourceEvent.Warning::class, SourceWarningEventSerializer)
            contextual(SourceEvent.Load::class, SourceLoadEventSerializer)
            contextual(SourceEvent.Loaded::class, SourceLoadedSerializer)
            contextual(SourceEvent.Unloaded::class, SourceUnloadedSerializer)
            contextual(SourceEvent.MetadataParsed::class, MetadataParsedSerializer)
            contextual(SourceEvent.SubtitleTrackAdded::class, SubtitleTrackAddedSerializer)
            contextual(SourceEvent.SubtitleAdded::class, SubtitleAddedSerializer)
            contextual(SourceEvent.SubtitleTrackChanged::class, SubtitleTrackChangedSerializer)
            contextual(SourceEvent.SubtitleChanged::class, SubtitleChangedSerializer)
            contextual(SourceEvent.SubtitleTrackRemoved::class, SubtitleTrackRemovedSerializer)
            contextual(SourceEvent.SubtitleRemoved::class, SubtitleRemovedSerializer)
            contextual(SourceEvent.SubtitleTracksChanged::class, SubtitleTracksChangedSerializer)
            contextual(SourceEvent.VideoDownloadQualityChanged::class, VideoDownloadQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityChanged::class, VideoQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityAdded::class, VideoQualityAddedSerializer)
            contextual(SourceEvent.VideoQualityRemoved::class, VideoQualityRemovedSerializer)
            contextual(SourceEvent.VideoQualitiesChanged::class, VideoQualitiesChangedSerializer)
            // These three entries make the abstract event types resolvable by class. A value
            // declared as Event goes to PolymorphicSerializer, which looks up the runtime class
            // among the subclasses registered for Event in this same module. A PlayerEvent.Play
            // declared as Event is therefore encoded as an object whose "jvmType" is
            // PlayEventSerializer's serial name, followed by its fields. A runtime class missing
            // from the registrations below throws. The lookup runs against the finished module, so
            // the order of entries inside this builder does not matter.
            contextual(Event::class, PolymorphicSerializer(Event::class))
            contextual(PlayerEvent::class, PolymorphicSerializer(PlayerEvent::class))
            contextual(SourceEvent::class, PolymorphicSerializer(SourceEvent::class))
            // PlayerSourceBase is registered here by exact class and, further down, as the
            // polymorphic subclass of PlayerSource and Source. A source therefore carries a
            // "jvmType" key only when it is declared through one of those two bases.
            contextual(PlayerSourceBase::class, DefaultSourceSerializer)
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)
            contextual(MediaTrackRole::class, MediaTrackRoleSerializer)
            contextual(VideoQuality::class, VideoQualitySerializer)
            contextual(AudioTrack::class, AudioTrackSerializer)
            contextual(Thumbnail::class, ThumbnailSerializer)
            contextual(ViewingDirection::class, ViewingDirectionSerializer)
            contextual(PlayerConfig::class, PlayerConfigSerializer)
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(AudioQuality::class, AudioQualitySerializer)
            // Uri and Bitmap are Android platform classes with no generated serializers, so in
            // this module they can be written only through contextual entries such as this one.
            contextual(Uri::class, UriSerializer)
            // StyleConfig through BufferConfig are registered only by exact class and under no
            // polymorphic base here. They are written as plain objects without a "jvmType" key.
            contextual(StyleConfig::class, StyleConfigSerializer)
            contextual(PlaybackConfig::class, PlaybackConfigSerializer)
            contextual(LicensingConfig::class, LicensingConfigSerializer)
            contextual(DecoderConfig::class, DecoderConfigSerializer)
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(RemoteControlConfig::class, RemoteControlConfigSerializer)
            contextual(AdaptationConfig::class, AdaptationConfigSerializer)
            contextual(LiveConfig::class, LiveConfigSerializer)
            contextual(TweaksConfig::class, TweaksConfigSerializer)
            contextual(BufferConfig::class, BufferConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(AdItem::class, AdItemSerializer)
            contextual(LowLatencyConfig::class, LowLatencyConfigSerializer)
            contextual(SynchronizationConfigEntry::class, SynchronizationConfigEntrySerializer)
            // The two DeviceDescription subclasses are reachable by exact class here, and again
            // under the DeviceDescription base below, where "jvmType" tells them apart.
            contextual(DeviceDescription.ModelName::class, ModelNameSerializer)
            contextual(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            // Unlike SourceConfig, this base gets a contextual PolymorphicSerializer, so a value
            // declared as LoadErrorFallbackConfig goes through polymorphic dispatch. An
            // HttpStatusCode instance is written with its "jvmType" by HttpStatusCodeSerializer,
            // and a Custom instance by CustomLoadErrorFallbackConfigSerializer. The exact-class
            // entries on the next two lines serve values declared as the subclasses themselves.
            contextual(LoadErrorFallbackConfig::class, PolymorphicSerializer(LoadErrorFallbackConfig::class))
            contextual(LoadErrorFallbackConfig.HttpStatusCode::class, HttpStatusCodeSerializer)
            contextual(LoadErrorFallbackConfig.Custom::class, CustomLoadErrorFallbackConfigSerializer)
            // BandwidthMeterType follows the same pattern as LoadErrorFallbackConfig, with Default
            // and Experimental as its two registered subclasses.
            contextual(BandwidthMeterType::class, PolymorphicSerializer(BandwidthMeterType::class))
            contextual(BandwidthMeterType.Default::class, DefaultBandwidthMeterSerializer)
            contextual(BandwidthMeterType.Experimental::class, ExperimentalBandwidthMeterSerializer)
            contextual(BufferMediaTypeConfig::class, BufferMediaTypeConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            contextual(AdSource::class, AdSourceSerializer)
            contextual(LowLatencySynchronizationConfig::class, LowLatencySynchronizationConfigSerializer)
            contextual(Bitmap::class, BitmapSerializer)
            contextual(SeekPosition::class, SeekPositionSerializer)
            // Each ad class paired with a serializer here is paired with the same serializer again
            // in the registerPolymorphic calls below. A class is encoded the same way whether it
            // is reached by exact class or through a base only while both places name the same
            // serializer.
            contextual(AdSlot::class, PlayerEventSerializer)
            // AdBreak2 and FallbackAdBreak are reachable by exact class here and through several
            // ad bases below. AdMetadata is reachable here and through AdData and VastAdData.
            contextual(AdBreak2::class, DefaultImaAdBreakSerializer)
            contextual(BitmovinAdBreak::class, PlayerClassSerializer)
            contextual(AdTag::class, AdTagSerializer)
            contextual(ReplaceDurationState::class, ReplaceDurationStateSerializer)
            contextual(FallbackAdBreak::class, DefaultImaAdBreakConfigSerializer)
            contextual(AdMetadata::class, DefaultImaAdDataSerializer)
            contextual(LinearAd2::class, DefaultLinearAdSerializer)
            contextual(NonLinearAd::class, DefaultOverlayAdSerializer)
            contextual(AdSystem::class, AdSystemSerializer)
            contextual(Advertiser::class, AdvertiserSerializer)
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(Creative::class, CreativeSerializer)
            contextual(UniversalAdId::class, UniversalAdIdSerializer)
            contextual(AdSurvey::class, AdSurveySerializer)
            contextual(AnalyticsLicenseData::class, AnalyticsLicenseDataSerializer)
            contextual(DrmData::class, DrmDataSerializer)
            contextual(ApicFrame::class, ApicFrameSerializer)
            contextual(BinaryFrame::class, BinaryFrameSerializer)
            contextual(ChapterFrame::class, ChapterFrameSerializer)
            contextual(ChapterTocFrame::class, ChapterTocFrameSerializer)
            contextual(CommentFrame::class, CommentFrameSerializer)
            contextual(DateRangeMetadata::class, DateRangeMetadataSerializer)
            contextual(EventMessage::class, EventMessageSerializer)
            contextual(GeobFrame::class, GeobFrameSerializer)
            contextual(PrivFrame::class, PrivFrameSerializer)
            contextual(ScteMessage::class, ScteMessageSerializer)
            contextual(Metadata::class, MetadataSerializer)
            contextual(CastPayload::class, CastPayloadSerializer)
            contextual(LinearAdUiConfig::class, LinearAdUiConfigSerializer)

            // Metadata entries are decoded through this base. A JSON object whose "jvmType" equals
            // the serial name of DateRangeMetadataSerializer becomes a DateRangeMetadata, and
            // event messages and SCTE messages work the same way. The ID3 frames join this base
            // through registerPolymorphic below.
            polymorphic(Metadata.Entry::class) {
                subclass(DateRangeMetadata::class, DateRangeMetadataSerializer)
                subclass(EventMessage::class, EventMessageSerializer)
                subclass(ScteMessage::class, ScteMessageSerializer)
            }

            // Each ID3 frame is added under two bases, Metadata.Entry and Id3Frame, so it decodes
            // from a list of metadata entries as well as from a value declared as an ID3 frame.
            // Within one base every serial name has to be unique. Two subclasses sharing a name,
            // or one class given two different serializers under the same base, make the module
            // builder throw when the lazy is first read. TextInformationFrame and UrlLinkFrame
            // have no contextual entry above, so they are reachable only through these bases.
            registerPolymorphic(ApicFrame::class, ApicFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(BinaryFrame::class, BinaryFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(ChapterFrame::class, ChapterFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(ChapterTocFrame::class, ChapterTocFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(CommentFrame::class, CommentFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(GeobFrame::class, GeobFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(PrivFrame::class, PrivFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(TextInformationFrame::class, TextInformationFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            registerPolymorphic(UrlLinkFrame::class, UrlLinkFrameSerializer, Metadata.Entry::class, Id3Frame::class)

            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }
            // A NonLinearAd decodes wherever an Ad or an OverlayAd is expected. A LinearAd2
            // decodes wherever an Ad, LinearAd or AdWithItems is expected. Both sit under Ad, so
            // their serializers' serial names must differ for "jvmType" to pick one.
            registerPolymorphic(NonLinearAd::class, DefaultOverlayAdSerializer, Ad::class, OverlayAd::class)
            registerPolymorphic(LinearAd2::class, DefaultLinearAdSerializer, Ad::class, LinearAd::class, AdWithItems::class)
            // Across these calls, AdConfig collects five subclasses: AdSlot, BitmovinAdBreak,
            // AdBreak2, ReplaceDurationState and FallbackAdBreak. AdBreak collects three: AdSlot,
            // BitmovinAdBreak and AdBreak2. Decoding under AdConfig reads "jvmType" and picks
            // among those five.
            registerPolymorphic(AdSlot::class, PlayerEventSerializer, AdBreak::class, AdConfig::class)
            registerPolymorphic(BitmovinAdBreak::class, PlayerClassSerializer, AdBreak::class, AdConfig::class)
            // AdBreak2 is placed under eight bases, from AdConfig to the Ima-prefixed break and
            // tag configs, so one serializer handles it wherever any of those types is declared.
            registerPolymorphic(
                AdBreak2::class,
                DefaultImaAdBreakSerializer,
                AdConfig::class,
                AdBreak::class,
                AdTagConfig::class,
                AdBreakConfig::class,
                ImaAdTagConfig::class,
                ImaAdBreakConfig::class,
                ImaAdBreak::class,
                FallbackAdBreak::class
            )
            registerPolymorphic(ReplaceDurationState::class, ReplaceDurationStateSerializer, AdConfig::class)
            registerPolymorphic(
                FallbackAdBreak::class,
                DefaultImaAdBreakConfigSerializer,
                AdConfig::class,
                AdTagConfig::class,
                AdBreakConfig::class,
                ImaAdTagConfig::class,
                ImaAdBreakConfig::class,
                FallbackAdBreak::class
            )
            // AdData receives subclasses from two separate blocks: AdMetadata here and
            // DefaultAdData below. Blocks for the same base add to one registry, so both are
            // accepted under AdData, while VastAdData accepts only AdMetadata.
            polymorphic(AdData::class) {
                subclass(AdMetadata::class, DefaultImaAdDataSerializer)
            }
            polymorphic(VastAdData::class) {
                subclass(AdMetadata::class, DefaultImaAdDataSerializer)
            }
            polymorphic(AdData::class) {
                subclass(DefaultAdData::class, DefaultAdDataSerializer)
            }
            // In this module, PlayerSourceBase is the one subclass registered under PlayerSource
            // and under Source, encoded by DefaultSourceSerializer.
            registerPolymorphic(PlayerSourceBase::class, DefaultSourceSerializer, PlayerSource::class, Source::class)
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }
            // Quality accepts both concrete qualities, so a collection declared as Quality can
            // hold audio and video entries side by side, each tagged by its own "jvmType".
            polymorphic(Quality::class) {
                subclass(AudioQuality::class, AudioQualitySerializer)
                subclass(VideoQuality::class, VideoQualitySerializer)
            }
            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }
            polymorphic(LoadErrorFallbackConfig::class) {
                subclass(LoadErrorFallbackConfig.HttpStatusCode::class, HttpStatusCodeSerializer)
                subclass(LoadErrorFallbackConfig.Custom::class, CustomLoadErrorFallbackConfigSerializer)
            }
            polymorphic(BandwidthMeterType::class) {
                subclass(BandwidthMeterType.Default::class, DefaultBandwidthMeterSerializer)
                subclass(BandwidthMeterType.Experimental::class, ExperimentalBandwidthMeterSerializer)
            }
            // This is the polymorphic side of the event registrations. Each event class is added
            // under Event and under PlayerEvent, or under SourceEvent from the source events on,
            // with the same serializer as its exact-class entry above. Decoding through the Event
            // serializer therefore accepts any of these events, chosen by "jvmType". All these
            // serializers share the Event base, so their serial names must all differ.
            registerPolymorphic(PlayerEvent.AdBreakStarted::class, AdBreakStartedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdBreakFinished::class, AdBreakFinishedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdError::class, AdErrorSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdStarted::class, AdStartedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdClicked::class, AdClickedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdFinished::class, AdFinishedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdLinearityChanged::class, AdLinearityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdManifestLoad::class, AdManifestLoadEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdManifestLoaded::class, AdManifestLoadedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdQuartile::class, AdQuartileSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdScheduled::class, AdScheduledSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AdSkipped::class, AdSkippedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.AudioPlaybackQualityChanged::class, AudioPlaybackQualityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastAvailable::class, CastAvailableSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastPaused::class, CastPausedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastPlaybackFinished::class, CastPlaybackFinishedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastPlaying::class, CastPlayingSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastStarted::class, CastStartedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastStart::class, CastStartSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastStopped::class, CastStoppedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastTimeUpdated::class, CastTimeUpdatedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CastWaitingForDevice::class, CastWaitingForDeviceSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CueEnter::class, CueEnterEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.CueExit::class, CueExitSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Destroy::class, DestroyEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.DroppedVideoFrames::class, DroppedVideoFramesSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.DvrWindowExceeded::class, DvrWindowExceededSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Error::class, PlayerErrorSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Warning::class, PlayerWarningSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenEnabled::class, FullscreenEnabledSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenDisabled::class, FullscreenDisabledSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenEnter::class, FullscreenEnterSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.FullscreenExit::class, FullscreenExitSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Impression::class, ImpressionSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.LicenseValidated::class, LicenseValidatedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Metadata::class, MetadataEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Muted::class, MutedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PictureInPictureAvailabilityChanged::class, PictureInPictureAvailabilityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PictureInPictureEnter::class, PictureInPictureEnterSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PictureInPictureExit::class, PictureInPictureExitSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PlaybackFinished::class, PlaybackFinishedEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Active::class, ActiveSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Inactive::class, InactiveSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.SourceAdded::class, SourceAddedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.SourceRemoved::class, SourceRemovedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Play::class, PlayEventSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Playing::class, PlayingSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Paused::class, PausedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.PlaylistTransition::class, PlaylistTransitionSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Ready::class, ReadySerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.RenderFirstFrame::class, RenderFirstFrameSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Seek::class, SeekSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Seeked::class, SeekedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.StallEnded::class, StallEndedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.StallStarted::class, StallStartedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.TimeChanged::class, TimeChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.TimeShift::class, TimeShiftSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.TimeShifted::class, TimeShiftedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.Unmuted::class, UnmutedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VideoPlaybackQualityChanged::class, VideoPlaybackQualityChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VideoSizeChanged::class, VideoSizeChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VrStereoChanged::class, VrStereoChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer, Event::class, PlayerEvent::class)
            registerPolymorphic(PlayerEvent.ScalingModeChanged::class, ScalingModeChangedSerializer, Event::class, PlayerEvent::class)
            // Source events are added under SourceEvent instead of PlayerEvent. A value declared
            // as PlayerEvent can therefore hold only the player events above, while one declared
            // as Event accepts either group.
            registerPolymorphic(SourceEvent.AudioAdded::class, AudioAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTrackAdded::class, AudioTrackAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTrackChanged::class, SourceEventAudioTrackChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioChanged::class, AudioChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTracksChanged::class, AudioTracksChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioDownloadQualityChanged::class, AudioDownloadQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualityChanged::class, AudioQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualityAdded::class, AudioQualityAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualityRemoved::class, AudioQualityRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioQualitiesChanged::class, AudioQualitiesChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioRemoved::class, AudioRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.AudioTrackRemoved::class, AudioTrackRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.DownloadFinished::class, DownloadFinishedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.DrmDataParsed::class, DrmDataParsedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.DurationChanged::class, DurationChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Error::class, ErrorSourceEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Warning::class, SourceWarningEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Load::class, SourceLoadEventSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Loaded::class, SourceLoadedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.Unloaded::class, SourceUnloadedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.MetadataParsed::class, MetadataParsedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTrackAdded::class, SubtitleTrackAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleAdded::class, SubtitleAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTrackChanged::class, SubtitleTrackChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleChanged::class, SubtitleChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTrackRemoved::class, SubtitleTrackRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleRemoved::class, SubtitleRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.SubtitleTracksChanged::class, SubtitleTracksChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoDownloadQualityChanged::class, VideoDownloadQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualityChanged::class, VideoQualityChangedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualityAdded::class, VideoQualityAddedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualityRemoved::class, VideoQualityRemovedSerializer, Event::class, SourceEvent::class)
            registerPolymorphic(SourceEvent.VideoQualitiesChanged::class, VideoQualitiesChangedSerializer, Event::class, SourceEvent::class)
        }

        ignoreUnknownKeys = true
        // The discriminator check described for the source instance runs here over every subclass
        // in this module. A serializer with a "jvmType" property or a primitive kind added to any
        // base above breaks the first read of playerEventJson.
        classDiscriminator = "jvmType"
        encodeDefaults = true
    }
}

internal val playerEventJson by playerEventJsonLazy

/**
 * Registers [type] with [serializer] as a polymorphic subclass of each of the given [superClasses].
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> SerializersModuleBuilder.registerPolymorphic(
    type: KClass<T>,
    serializer: KSerializer<T>,
    vararg superClasses: KClass<in T>
) {
    // With no superclasses the loop does nothing. Each iteration opens a separate polymorphic
    // block, and blocks naming the same base merge into one registry, so repeated calls build up a
    // single subclass list per base, such as Event.
    for (superClass in superClasses) {
        // The cast widens the base's type parameter so that subclass(type, serializer)
        // type-checks. The vararg's KClass<in T> bound is what limits callers, at compile time, to
        // bases that are supertypes of T.
        polymorphic(superClass as KClass<Any>) {
            subclass(type, serializer)
        }
    }
}
