/*
 * Gives OkHttp one preset cookie, built from the constructor arguments, for every request; cookies
 * from responses are dropped.
 */
package cookies

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class MelidataCookieJar(
        cookieName: String = "_d2id",
        cookieDomain: String = "mobile.quanerex.com.ar",
        melidataUniqueId: String = "") : CookieJar {

    val cookies: MutableList<Cookie> = mutableListOf()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    }

    /**
     * Must stay below the cookies initializer, which Kotlin runs first; without an expiry set, the
     * cookie is session-only.
     */
    init {
        cookies.add(Cookie.Builder()
                .name(cookieName)
                .value(melidataUniqueId)
                .domain(cookieDomain)
                .build())
    }

    companion object
}
