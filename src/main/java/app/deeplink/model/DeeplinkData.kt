/*
 * Holds one deeplink with its mutable description, dispatch status and numeric date.
 */
package app.deeplink.model

import com.quanerex.android.developer_mode.data.model.deeplinks.DispatchResult

data class DeeplinkData(
    val deeplink :String,
    var description : String?,
    var status : DispatchResult,
    var date : Long
)
