/*
 * Declares an internal extension on LogConfigDto whose declared result type is LogConfigGroup.
 */
package advertising.logs

import app.logconfig.LogConfigDto
import com.quanerex.android.advertising.analytics.log.data.remote.LogConfigGroup

internal fun LogConfigDto.toLogConfig(): LogConfigGroup {
    throw NullPointerException()
}
