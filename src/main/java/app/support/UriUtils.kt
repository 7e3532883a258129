/*
 * Returns a URI's fragment text, or null when the URI or its fragment is null.
 */
package app.support

import android.net.Uri
import java.nio.charset.Charset

abstract class UriUtils {

    companion object {

        @JvmStatic
        fun getDecodedFragment(uri: Uri?): String? {
            if (uri == null) {
                return null
            }
            return if (uri.fragment != null) {
                // Kotlin's toByteArray() encodes as UTF-8, so decoding as UTF-8 gives back the
                // same text.
                String(uri.fragment!!.toByteArray(), Charset.forName("UTF-8"))
            } else {
                null
            }
        }
    }

}
