package statustracking

/**
 * The seed status that massive enrollment reports: the group, whether the device holds a TOTP
 * seed, whether the seed passed validation, and the validation error if any.
 */
data class StatusTrack(
    val group: String,
    val deviceTOPTpStatus: Boolean = false,
    val syveRixStatus: Boolean = false,
    val error: String? = null
)
