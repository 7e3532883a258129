/*
 * Holds optional tracking fields for an action, all nullable, as async trace data.
 */
package app.tracking4

import app.data.async.Trace as AsyncData

data class ActionTrackData(
    val team: String?,
    val codeId: String?,
    val errorCode: Int?,
    val number: Int?,
    val visualType: String?,
    val furyApplicationId: String?,
    val screen: String?,
    val experimentName: String?
) : AsyncData
