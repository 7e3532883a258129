package headers

import android.content.Context
import android.os.Build
import app.version.AppVersionProvider
import java.util.HashMap

/**
 * The common headers of the TV API requests, one per value of [RequestParams]; a null value is
 * kept as null, and RequestHeaders leaves those headers out.
 */
object HeaderBuilder {

    fun createHeaders(context: Context, params: RequestParams): HashMap<String, String?> =
        hashMapOf(
            "User-Agent" to "${params.name}/${AppVersionProvider.getInstance().version} " +
                "(Android ${Build.VERSION.RELEASE}; ${Build.MODEL}; ${context.packageName})",
            "X-Client-Id" to params.clientId,
            "X-Device-Id" to params.deviceId,
            "X-Device-Profile-Id" to params.profileId,
            "X-User-Id" to params.userId,
            "X-Application-Id" to params.applicationId,
            "X-Site-Id" to params.applicationSource,
            "X-Tracing-Id" to params.tracingId,
            "X-Connection-Type" to params.connectionType,
            "X-Timezone-Offset" to params.timeZone,
        )
}
