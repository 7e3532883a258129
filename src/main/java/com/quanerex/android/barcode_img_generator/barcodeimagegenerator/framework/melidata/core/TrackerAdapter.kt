/*
 * Adapts tracking configs to the Melidata track builders. track picks a builder by track type,
 * sets the path, adds the attributes with the configured records masked, adds the value and sends.
 * Masking goes through the supplied DataMask and works on a copy of the attributes.
 */
package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.melidata.core

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.DataMask
import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.model.TrackType
import com.quanerex.android.melidata.Melidata as TrackFactory
import app.tracking.config.TrackConfig
import app.tracking.config.Tracker

class TrackerAdapter(
  var maskHelper: DataMask
) : Tracker {

  /**
   * The builders are held as lambdas, so a new builder is created on every track call.
   */
  private val trackerBuilderMap = mapOf(
    TrackType.VIEW to { createViewTrackBuilder() },
    TrackType.EVENT to { createEventTrackBuilder() },
    TrackType.APP to { createAppTrackBuilder() }
  )

  override fun track(trackData: TrackConfig, value: String?) {
    // A track type with no entry in the map sends nothing.
    trackerBuilderMap[trackData.trackType]?.invoke()?.apply {
      setPath(trackData.trackName)
      buildAttributes(trackData).forEach { withData(it.key, it.value) }
      // Written after the attributes, so it replaces any attribute named value.
      withData("value", value)
      send()
    }
  }

  private fun createAppTrackBuilder() = TrackFactory.newAppTrack()

  private fun createEventTrackBuilder() = TrackFactory.newEventTrack()

  private fun createViewTrackBuilder() = TrackFactory.newViewTrack()

  private fun buildAttributes(trackData: TrackConfig): Map<String, Any?> {
    // The map is copied, so masking never alters the config's own map.
    val attributes = trackData.attributes.toMutableMap<String, Any?>()
    return maskFields(attributes, trackData.records)
  }

  private fun maskFields(attributes: MutableMap<String, Any?>, toMask: List<String>): Map<String, Any?> {
    if (toMask.isEmpty()) return attributes

    toMask.forEach {
      // Only String values are masked; missing keys, other types and a null result from mask leave
      // the entry unchanged.
      when (val attribute = attributes[it]) {
        is String -> maskHelper.mask(attribute)?.run { attributes[it] = this }
      }
    }

    return attributes
  }
}
