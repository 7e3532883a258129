package com.quanerex.android.mivitra.utils

import com.quanerex.android.mivitra.utils.UrlUtils2.upgradeToHttps
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The web engine's url rule: an http url is upgraded to https by its scheme alone.
 */
class UrlUtils2Test {
    @Test
    fun anHttpUrlIsUpgradedInItsSchemeOnly() {
        assertEquals(
            "https://shop.example/http-guide?from=http",
            "http://shop.example/http-guide?from=http".upgradeToHttps()
        )
    }
}
