/*
 * Holds OfflineContentCallbacks as marshalled parcel bytes so they can be stored inside
 * kotlinx-serialized data. The fixed SerialName keeps the stored type name independent of this
 * package.
 */
package com.bitmovin.player.core.offline3

import com.bitmovin.player.util.ParcelUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wrapper for [OfflineContentCallbacks].
 */
@Serializable
@SerialName("com.bitmovin.player.offline.persistence.ParceledOfflineContentCallbacks")
@JvmInline
value class ParceledOfflineContentCallbacks(
    val data: ByteArray,
) {
    constructor(offlineContentCallbacks: OfflineContentCallbacks) : this(ParcelUtil.marshall(offlineContentCallbacks))
}
