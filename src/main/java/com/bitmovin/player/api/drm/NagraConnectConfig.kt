package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.exoplayer.DrmUuids
import java.util.UUID

/**
 * Configuration to play encrypted DASH content via Nagra Connect DRM.
 *
 * @property licenseUrl URL for the DRM license.
 * @property httpHeaders Customized HTTP headers for the DRM license request.
 * @property isLicenseRenewable Indicates whether the license request is renewable.
 * @property shouldKeepDrmSessionsAlive If set to true, DRM sessions are not released when playback is paused
 * and are kept alive until playback resumes. Set to false (default) to release the DRM session on pause.
 * @property operatorVault Operator Vault value that is used to fetch the Customer Client Token.
 * @property prepareMessageCallback Callback that is invoked when DRM message is being processed.
 * @property prepareLicenseCallback Callback that is invoked when the license request is about to be sent.
 */
class NagraConnectConfig : DrmConfig {
    val operatorVault: String
    val prepareMessageCallback: PrepareMessageCallback?
    val prepareLicenseCallback: PrepareLicenseCallback?

    constructor(
        licenseUrl: String,
        operatorVault: String,
        prepareMessageCallback: PrepareMessageCallback? = defaultPrepareMessageCallback,
        prepareLicenseCallback: PrepareLicenseCallback? = defaultPrepareLicenseCallback,
        httpHeaders: Map<String, String>? = defaultHttpHeaders,
        shouldKeepDrmSessionsAlive: Boolean = false,
    ) : super(
        licenseUrl = licenseUrl,
        drmSchemeUuid = UUID,
    ) {
        this.operatorVault = operatorVault
        this.prepareMessageCallback = prepareMessageCallback
        this.prepareLicenseCallback = prepareLicenseCallback
        // The headers are copied so that later changes to the caller's map do not reach this
        // config.
        this.httpHeaders = httpHeaders?.toMap()
        this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
    }

    /**
     * The superclass reads its fields first, and then this class reads its own in the order
     * writeToParcel wrote them.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        // operatorVault is non-null in this class, so a missing value fails here instead of later
        // during license handling.
        operatorVault =
            checkNotNull(parcel.readString()) { "Could not get operator vault from parcel." }

        // On API 33 and above the type-checked readParcelable overload is used, and the older
        // deprecated overload is used below that.
        @Suppress("DEPRECATION")
        prepareLicenseCallback = (if (EnvironmentUtil.buildSdkInt >= 33) {
            parcel.readParcelable(
                PrepareLicenseCallback::class.java.classLoader,
                Any::class.java,
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareLicenseCallback::class.java.classLoader)
        }) as PrepareLicenseCallback?

        @Suppress("DEPRECATION")
        prepareMessageCallback = (if (EnvironmentUtil.buildSdkInt >= 33) {
            parcel.readParcelable(
                PrepareMessageCallback::class.java.classLoader,
                Any::class.java,
            ) as Parcelable?
        } else {
            parcel.readParcelable<Parcelable>(PrepareMessageCallback::class.java.classLoader)
        }) as PrepareMessageCallback?
    }

    override fun toString(): String {
        // The operator vault is printed in quotes, and the callbacks are printed using their own
        // toString output.
        return "NagraConnectConfig(" +
            "licenseUrl=$licenseUrl, " +
            "httpHeaders=$httpHeaders, " +
            "isLicenseRenewable=$isLicenseRenewable, " +
            "shouldKeepDrmSessionsAlive=$shouldKeepDrmSessionsAlive, " +
            "operatorVault='$operatorVault', " +
            "prepareMessageCallback=$prepareMessageCallback, " +
            "prepareLicenseCallback=$prepareLicenseCallback)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(operatorVault)
        // A callback that does not implement Parcelable is written as null, so it is lost after
        // the parcel round trip.
        dest.writeParcelable(prepareLicenseCallback as? Parcelable, flags)
        dest.writeParcelable(prepareMessageCallback as? Parcelable, flags)
    }

    /**
     * Builder for [NagraConnectConfig] class.
     */
    class Builder {
        /**
         * The Builder starts from the same defaults as the constructor parameters, so build() with
         * no setters gives the same result as calling the constructor with only its required
         * arguments.
         */
        private var httpHeaders: Map<String, String>? = defaultHttpHeaders
        private var prepareLicenseCallback = defaultPrepareLicenseCallback
        private var prepareMessageCallback = defaultPrepareMessageCallback
        private var shouldKeepDrmSessionsAlive = false

        /**
         * Sets the HTTP headers passed with the DRM license request.
         *
         * @see [NagraConnectConfig.httpHeaders]
         */
        fun setHttpHeaders(httpHeaders: Map<String, String>?) = apply { this.httpHeaders = httpHeaders }

        /**
         * Registers a callback invoked when the DRM license is prepared.
         *
         * @see [NagraConnectConfig.prepareLicenseCallback]
         */
        fun setPrepareLicenseCallback(prepareLicenseCallback: PrepareLicenseCallback?) = apply {
            this.prepareLicenseCallback = prepareLicenseCallback
        }

        /**
         * Registers a callback invoked when the DRM message is prepared.
         *
         * @see [NagraConnectConfig.prepareMessageCallback]
         */
        fun setPrepareMessageCallback(prepareMessageCallback: PrepareMessageCallback?) = apply {
            this.prepareMessageCallback = prepareMessageCallback
        }

        /**
         * Set to true to keep the DRM session alive when playback is paused. Defaults to false.
         *
         * @see [NagraConnectConfig.shouldKeepDrmSessionsAlive]
         */
        fun setShouldKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive: Boolean) = apply {
            this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
        }

        /**
         * Builds the [NagraConnectConfig] object.
         *
         * @param licenseUrl URL to get the license from.
         * @param operatorVault Operator Vault value for the NagraConnect config.
         */
        fun build(licenseUrl: String, operatorVault: String) =
            NagraConnectConfig(
                licenseUrl = licenseUrl,
                operatorVault = operatorVault,
                prepareMessageCallback = prepareMessageCallback,
                prepareLicenseCallback = prepareLicenseCallback,
                httpHeaders = httpHeaders,
                shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive,
            )
    }

    /**
     * CREATOR is found by reflection, so it looks unused to the compiler.
     */
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NagraConnectConfig> {
            override fun createFromParcel(parcel: Parcel): NagraConnectConfig {
                return NagraConnectConfig(parcel)
            }

            override fun newArray(size: Int): Array<NagraConnectConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * UUID used for creating the Nagra Connect DRM session.
         */
        @JvmField
        val UUID: UUID = DrmUuids.nagraConnect()
    }
}
