package developermode.ui

import android.webkit.CookieManager
import app.callback.NullaryFunction

object CookieHelper2 {
    
    fun setCookie(
        key: String,
        value: String,
        domain: String,
        path: String
    ) {
        // The url passed below is built from the same domain as the Domain attribute, so the two
        // agree.
        val cookieStr = "$key=$value; Domain=$domain; Path=$path; Secure"
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie("https://$domain", cookieStr)
        }
        // Flushes once per cookie, so setCookies with n pairs flushes n times.
        CookieManager.getInstance().flush()
    }
    
    fun splitKeyValue(input: String): Pair<String, String>? {
        // limit = 2 splits only at the first ';'. For example, "a=1; domain=x.com; path=/p" gives
        // "a=1" and "domain=x.com; path=/p". Input with no ';' gives one part and so null.
        val parts = input.split(";", limit = 2).map { it.trim() }
        return if (parts.size == 2) parts[0] to parts[1] else null
    }
    
    fun parseCookieList(input: String): List<Pair<String, String>> =
        input.split(",").mapNotNull {
            // Splits at the first '=', so a value may itself contain '='. A segment with no '=' is
            // dropped: "a=1, b" yields only (a, 1). "=x" is kept with an empty name.
            val index = it.indexOf('=')
            if (index != -1) {
                val key = it.substring(0, index).trim()
                val value = it.substring(index + 1).trim()
                key to value
            } else null
        }
    
    /**
     * Matching is case-sensitive on the trimmed part, so "Domain=x" is ignored. A later duplicate
     * attribute overrides an earlier one, and domain stays null when it is absent.
     */
    fun parseCookieAttributes(attributes: String): Pair<String?, String> {
        val parts = attributes.split(";").map { it.trim() }
        var domain: String? = null
        var path = "/"
        for (part in parts) {
            when {
                part.startsWith("domain=") -> domain = part.removePrefix("domain=")
                part.startsWith("path=") -> path = part.removePrefix("path=")
            }
        }
        return domain to path
    }
    
    fun setCookies(
        cookieString: String,
        domain: String,
        path: String
    ) {
        parseCookieList(cookieString).forEach { (key, value) ->
            setCookie(key, value, domain, path)
        }
    }
    
    /**
     * Does nothing at all when there is no ';' or no domain= attribute.
     */
    fun setCookiesFromString(cookieString: String) {
        val (firstSegment, attributes) =
            splitKeyValue(cookieString) ?: return
        
        val (domain, path) = parseCookieAttributes(attributes)
        
        if (domain != null) {
            setCookies(
                cookieString = firstSegment,
                domain = domain,
                path = path
            )
        }
    }
    
    fun clearCookies(
        cookieString: String,
        completion: NullaryFunction
    ) {
        // Each exit, early or at the end, calls completion once, so callers get it even when
        // nothing is cleared.
        val (cookieSegment, metaSegment) = splitKeyValue(cookieString) ?: run {
            completion.invoke(); return
        }
        
        val (domain, path) = parseCookieAttributes(metaSegment)
        if (domain.isNullOrEmpty()) {
            completion.invoke(); return
        }
        
        // Takes the first element of each pair, the part before '=', and compares it with the
        // names of stored cookies.
        val cookieKeys = parseCookieList(cookieSegment).map { it.first }
        if (cookieKeys.isEmpty()) {
            completion.invoke(); return
        }
        
        val cookieManager = CookieManager.getInstance()
        // The url carries the path, as only cookies on that path are read for it.
        val url = "https://$domain$path"
        // getCookie returns "n1=v1; n2=v2" or null. Null becomes an empty list, so nothing is
        // expired.
        val existingCookies =
            cookieManager.getCookie(url)?.split(";")?.map { it.trim() } ?: emptyList()
        
        // Entries without '=' get a null key and are skipped. With stored "a=1; b=2" and keys [a],
        // only a is expired.
        existingCookies.filter { entry ->
            val key = entry.indexOf('=').takeIf { it != -1 }
                ?.let { entry.substring(0, it) }
            key != null && key in cookieKeys
        }.forEach { matched ->
            val key = matched.substringBefore("=")
            // An empty value with Max-Age=0 expires the cookie; the path is the one that was
            // given, "/" by default.
            cookieManager.setCookie(
                url,
                "$key=; Domain=$domain; Path=$path; Max-Age=0"
            )
        }
        
        CookieManager.getInstance().flush()
        completion.invoke()
    }
}
