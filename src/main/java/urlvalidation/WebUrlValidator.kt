/*
 * Accepts an empty string or text that fully matches Android's web URL pattern. Null is rejected.
 */
package urlvalidation

import android.util.Patterns

fun isValidUrl(input: String?): Boolean =
    input != null && (Patterns.WEB_URL.matcher(input as CharSequence).matches() || input.isEmpty())
