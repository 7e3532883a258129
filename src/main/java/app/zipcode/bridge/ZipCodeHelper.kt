/*
 * Site-specific zip code helpers: one strips non-digit characters from MLB zip codes, and the
 * other builds the zip finder URL from host names stored in string resources.
 */
package app.zipcode.bridge

import android.content.Context
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.mplay_tv.R

object ZipCodeHelper {

    fun filterDigits(id: SiteId?, zipCode: String): String {
        var finalZipCode = zipCode
        if (id == SiteId.MLB) { // only brazil filters digits
            val builder = StringBuilder()
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            for (i in 0 until zipCode.length) {
                val currentChar = zipCode[i]
                if (Character.isDigit(currentChar)) {
                    builder.append(currentChar)
                }
            }
            finalZipCode = builder.toString()
        }
        return finalZipCode
    }

    /**
     * MLM and MLA share the first host and differ only in country domain, MLB uses the second host
     * and a different path, and any other or null site gives an empty string.
     */
    fun buildFinderUrl(context: Context, id: SiteId?): String =
        context.getString(R.string.addresses_zipcode_finder_host).let { ml ->
            context.getString(R.string.addresses_zipcode_finder_host_mlb).let { br ->
                when (id) {
                    SiteId.MLM -> {
                        "https://www.$ml.com.mx/addresses/zipcodefinder"
                    }
                    SiteId.MLA -> {
                        "https://www.$ml.com.ar/addresses/zipcodefinder"
                    }
                    SiteId.MLB -> {
                        "https://www.$br.com.br/noindex/zip-finder/search"
                    }
                    else -> ""
                }
            }
        }
}
