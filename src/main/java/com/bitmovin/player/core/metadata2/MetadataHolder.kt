/*
 * Pairs a parsed Metadata with a type label, such as "SCTE", for scheduling.
 */
package com.bitmovin.player.core.metadata2

import com.bitmovin.player.api.metadata.Metadata

data class MetadataHolder(val metadata: Metadata, val type: String)
