package com.quanerex.android.addresses.core.core

/** Endpoint for Addresses API. */
object AddressesAPIEndpoint {
    /**
     * Mutable global; changing it affects every request built afterwards. The setting
     * addresses.api.url (when set as this object loads) starts it at LOCAL, pointed at that URL.
     */
    var environment = if (System.getProperty("addresses.api.url") != null) Environment.LOCAL else Environment.PROD

    enum class Environment(private val url: String, val headers: Map<String, String> = emptyMap()) {
        PROD("https://api.shop.example/"),
        TEST("https://api.shop.example/", headers = mapOf("X-Api-Test" to  "true")),
        TEST_A("https://api.shop.example/", headers = mapOf("X-Api-Test-A" to  "true")),
        TEST_B("https://api.shop.example/", headers = mapOf("X-Api-Test-B" to  "true")),
        /**
         * Emulator host loopback address, or the setting addresses.api.url (read at each use); plain
         * HTTP and no extra headers.
         */
        LOCAL("http://10.0.2.2:8080");

        val baseUrl: String
            get() = if (this == LOCAL) System.getProperty("addresses.api.url") ?: url else url
    }
}
