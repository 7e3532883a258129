package reauth.tracking

import com.quanerex.android.melidata.TrackBuilder

/**
 * Adds the common reauth tracking parameters to any [TrackBuilder].
 */
internal fun TrackBuilder.addReauthParams(
    reauthModsId: String,
    operationId: String,
    reauthMethod: String
): TrackBuilder = apply {
    // Keys must stay identical across callers so reauth events can be grouped by these fields.
    withData("reauth_mods_id", reauthModsId)
    withData("operation_id", operationId)
    withData("reauth_method", reauthMethod)
}
