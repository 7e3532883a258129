package addresses.flox.bridge

import com.quanerex.android.flox.engine.tracking.FloxGoogleAnalyticsEventTrack
import com.quanerex.android.flox.engine.tracking.FloxGoogleAnalyticsEventTrackData
import com.quanerex.android.flox.engine.tracking.FloxGoogleAnalyticsTrack
import com.quanerex.android.flox.engine.tracking.FloxGoogleAnalyticsTrackData
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrack
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrackData
import com.quanerex.android.flox.engine.tracking.MelidataExperiment
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.flox_models.FloxDataParam
import com.quanerex.android.flox.engine.Flox
import addresses.tracking.AnalyticsLogTag

/**
 * Copy extension used to generate a copy of any type of GA track. Returns a
 * copy of the original event, or a new instance with the specified characteristics
 * @return Tracking Event object
 */
internal fun FloxGoogleAnalyticsEventTrack.copyGaEventTrack(
    map: Map<String, Any?>? = this@copyGaEventTrack.dimensions,
    floxGaEventTrackData: FloxGoogleAnalyticsEventTrackData = this@copyGaEventTrack.data as FloxGoogleAnalyticsEventTrackData
): FloxGoogleAnalyticsEventTrack = FloxGoogleAnalyticsEventTrack(map, floxGaEventTrackData)

/**
 * Copy extension used to generate a copy of any type of GA track. Returns a
 * copy of the original event, or a new instance with the specified characteristics
 * @return Tracking Event data object
 */
internal fun FloxGoogleAnalyticsEventTrackData.copyGaEventData(
    category: String = this@copyGaEventData.category,
    action: String = this@copyGaEventData.action,
    label: String? = this@copyGaEventData.label,
): FloxGoogleAnalyticsEventTrackData = FloxGoogleAnalyticsEventTrackData(category, action, label)

/**
 * Copy extension used to generate a copy of any type of GA track. Returns a
 * copy of the original event, or a new instance with the specified characteristics
 * @return GA Track object
 */
internal fun FloxGoogleAnalyticsTrack.copyGaTrack(data: FloxGoogleAnalyticsTrackData): FloxGoogleAnalyticsTrack = FloxGoogleAnalyticsTrack(data)

/**
 * Copy extension used to generate a copy of any type of Melidata track. Returns a
 * copy of the original event, or a new instance with the specified characteristics
 * @return Melidata Track object
 */
internal fun FloxMelidataTrack.copyMelidataTrack(data: FloxMelidataTrackData): FloxMelidataTrack = FloxMelidataTrack(data)

/**
 * Copy extension used to generate a copy of any type of Melidata track. Returns a
 * copy of the original event, or a new instance with the specified characteristics
 * @return Melidata Track Data object
 */
internal fun FloxMelidataTrackData.copyMelidataTrackData(
    type: String? = this@copyMelidataTrackData.type,
    path: String = this@copyMelidataTrackData.path,
    experiment: MelidataExperiment? = this@copyMelidataTrackData.experiments,
    eventData: Map<String, Any>? = this@copyMelidataTrackData.eventData,
    params: ArrayList<FloxDataParam>? = this@copyMelidataTrackData.localDataParams,
) = FloxMelidataTrackData(type, path, experiment, eventData, params)

/**
 * Sends the list through the analytics logger bound to this Flox instance.
 */
internal fun List<FloxTrack<*>>.sendTrackingEvents(flox: Flox) = AnalyticsLogTag.trackEvents(flox, this)
