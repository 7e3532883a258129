package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.deficiency.VastError
import vast.model.Ad

/**
 * Result of parsing a VAST document.
 *
 * @property version The VAST version of the document.
 * @property ads The parsed ads.
 * @property errors The document's Error URLs.
 */
data class ParserResult(
  val version: Double,
  val ads: List<Ad>,
  val errors: List<String>
)
