package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import media.DrmSystemIds
import java.util.UUID

/**
 * Configuration to play encrypted MPEG-DASH content via PlayReady DRM.
 *
 * @property licenseUrl URL for the DRM license.
 * @property httpHeaders Customized HTTP headers for the DRM license request.
 * @property isLicenseRenewable Indicates whether the license request is renewable.
 * @property shouldKeepDrmSessionsAlive If set to true, DRM sessions are not released when playback is paused
 * and are kept alive until playback resumes. Set to false (default) to release the DRM session on pause.
 */
class PlayReadyConfig : DrmConfig {
    private val prepareMessageCallback: PrepareMessageCallback?
    private val prepareLicenseCallback: PrepareLicenseCallback?

    constructor(
        licenseUrl: String?,
        prepareMessageCallback: PrepareMessageCallback? = defaultPrepareMessageCallback,
        prepareLicenseCallback: PrepareLicenseCallback? = defaultPrepareLicenseCallback,
        httpHeaders: Map<String, String>? = defaultHttpHeaders,
        shouldKeepDrmSessionsAlive: Boolean = false,
    ) : super(
        licenseUrl = licenseUrl,
        drmSchemeUuid = UUID,
    ) {
        this.prepareMessageCallback = prepareMessageCallback
        this.prepareLicenseCallback = prepareLicenseCallback
        // The headers are copied so that later changes to the caller's map do not reach this
        // config.
        this.httpHeaders = httpHeaders?.toMap()
        this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
    }

    /**
     * The superclass fields are read first. The read order here is message callback, then license
     * callback, which matches writeToParcel.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        // On API 33 and above the type-checked readParcelable overload is used, and the older
        // deprecated overload is used below that.
        @Suppress("DEPRECATION")
        prepareMessageCallback = (if (EnvironmentUtil.buildSdkInt >= 33) {
            parcel.readParcelable(
                PrepareMessageCallback::class.java.classLoader,
                Any::class.java,
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareMessageCallback::class.java.classLoader)
        }) as PrepareMessageCallback?

        @Suppress("DEPRECATION")
        prepareLicenseCallback = (if (EnvironmentUtil.buildSdkInt >= 33) {
            parcel.readParcelable(
                PrepareLicenseCallback::class.java.classLoader,
                Any::class.java,
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareLicenseCallback::class.java.classLoader)
        }) as PrepareLicenseCallback?
    }

    /**
     * The fields are private, so these getters give Java callers the conventional getter names.
     */
    @JvmName("getPrepareLicenseCallback")
    fun getPrepareLicenseCallback(): PrepareLicenseCallback? {
        return prepareLicenseCallback
    }

    @JvmName("getPrepareMessageCallback")
    fun getPrepareMessageCallback(): PrepareMessageCallback? {
        return prepareMessageCallback
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // A callback that does not implement Parcelable is written as null, so it is lost after
        // the parcel round trip.
        dest.writeParcelable(prepareMessageCallback as? Parcelable, flags)
        dest.writeParcelable(prepareLicenseCallback as? Parcelable, flags)
    }

    /**
     * Builder for [PlayReadyConfig] class.
     */
    class Builder {
        private var httpHeaders: Map<String, String>? = defaultHttpHeaders
        private var prepareLicenseCallback = defaultPrepareLicenseCallback
        private var prepareMessageCallback = defaultPrepareMessageCallback
        private var shouldKeepDrmSessionsAlive = false

        /**
         * Sets the HTTP headers passed with the DRM license request.
         *
         * @see [PlayReadyConfig.httpHeaders]
         */
        fun setHttpHeaders(httpHeaders: Map<String, String>?) = apply { this.httpHeaders = httpHeaders }

        /**
         * Registers a callback invoked when the DRM license is prepared.
         *
         * @see [PlayReadyConfig.prepareLicenseCallback]
         */
        fun setPrepareLicenseCallback(prepareLicenseCallback: PrepareLicenseCallback?) = apply {
            this.prepareLicenseCallback = prepareLicenseCallback
        }

        /**
         * Registers a callback invoked when the DRM message is prepared.
         *
         * @see [PlayReadyConfig.prepareMessageCallback]
         */
        fun setPrepareMessageCallback(prepareMessageCallback: PrepareMessageCallback?) = apply {
            this.prepareMessageCallback = prepareMessageCallback
        }

        /**
         * Set to true to keep the DRM session alive when playback is paused. Defaults to false.
         *
         * @see [PlayReadyConfig.shouldKeepDrmSessionsAlive]
         */
        fun setShouldKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive: Boolean) = apply {
            this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
        }

        /**
         * Builds the [PlayReadyConfig] object.
         */
        fun build(licenseUrl: String?) =
            PlayReadyConfig(
                licenseUrl,
                prepareMessageCallback,
                prepareLicenseCallback,
                httpHeaders,
                shouldKeepDrmSessionsAlive,
            )
    }

    /**
     * CREATOR is found by reflection, so it looks unused to the compiler.
     */
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayReadyConfig> {
            override fun createFromParcel(parcel: Parcel): PlayReadyConfig {
                return PlayReadyConfig(parcel)
            }

            override fun newArray(size: Int): Array<PlayReadyConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * UUID used for creating the PlayReady DRM session.
         */
        @JvmField
        val UUID: UUID = DrmSystemIds.PLAYREADY_UUID
    }
}
