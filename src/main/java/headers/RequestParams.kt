package headers

/**
 * The values that the TV API's common headers carry, as RequestHeaders.buildHeaders gathers them.
 */
class RequestParams(
    val name: String,
    val clientId: String,
    val deviceId: String,
    val profileId: String?,
    val userId: String?,
    val applicationId: String,
    val applicationSource: String?,
    val tracingId: String?,
    val connectionType: String,
    val timeZone: String,
)
