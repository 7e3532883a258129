/*
 * Holds the inputs for HeaderBuilder and turns each nullable argument into a non-null string at
 * construction. Several fields get a readable placeholder such as "undefined", "guest" or
 * "unknown", and the rest use orDefault's one-argument form. @JvmOverloads lets Java callers pass
 * any leading run of the arguments.
 */
package app.network.headers2

import com.quanerex.android.restclient.extension.orDefault

class RequestParams @JvmOverloads constructor(
    userAgent: String? = null,
    appId: String? = null,
    deviceId: String? = null,
    sessionId: String? = null,
    userId: String? = null,
    meliApps: String? = null,
    siteId: String? = null,
    connectivity: String? = null,
    d2id: String? = null,
    timezone: String? = null,
    appTheme: String? = null
) {
    /**
     * HeaderBuilder places this value in front of "-Android/" when it builds the User-Agent.
     */
    val userAgent: String = orDefault(userAgent, "undefined")
    val appId: String = orDefault(appId)
    val deviceId: String = orDefault(deviceId, "guest")
    val sessionId: String = orDefault(sessionId)
    val userId: String = orDefault(userId, "guest")
    val meliApps: String = orDefault(meliApps)
    val siteId: String = orDefault(siteId, "undefined")
    val connectivity: String = orDefault(connectivity, "unknown")
    val d2id: String = orDefault(d2id)
    val timezone: String = orDefault(timezone)
    val appTheme: String = orDefault(appTheme)
}
