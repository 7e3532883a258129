/*
 * Maps each site id to a SiteData built from a language-country pair, a time zone and a host,
 * deriving the site's three web addresses from the host, so every entry follows one https pattern.
 */
package app.site

/**
 * The sites the TV app serves, by site id: language and country for the locale, and the site's
 * web addresses.
 */
object SiteRegistry {

    /**
     * Without the JvmName, this property's JVM getter would clash with getSites below, so Java
     * callers see sitesMap.
     */
    val sites: Map<String, SiteData>
        @JvmName("sitesMap") get() = SITES

    fun getSites(): Map<String, SiteData> = SITES

    private val SITES: Map<String, SiteData> = mapOf(
        "MLA" to site("es" to "AR", "America/Argentina/Buenos_Aires", "www.marketplace.example.ar"),
        "MLB" to site("pt" to "BR", "America/Sao_Paulo", "www.marketplace.example.br"),
        "MLM" to site("es" to "MX", "America/Mexico_City", "www.marketplace.example.mx"),
        "MLC" to site("es" to "CL", "America/Santiago", "www.marketplace.example.cl"),
        "MCO" to site("es" to "CO", "America/Bogota", "www.marketplace.example.co"),
        "MLU" to site("es" to "UY", "America/Montevideo", "www.marketplace.example.uy"),
        "MPE" to site("es" to "PE", "America/Lima", "www.marketplace.example.pe"),
    )

    private fun site(language: Pair<String, String?>, timeZone: String, url: String) = SiteData(
        language = language,
        timeZone = timeZone,
        url = url,
        webRestriction = "https://$url/mplay/restrictions",
        webLegal = "https://$url/mplay/legal",
        loginUrl = "https://$url/login",
    )
}
