package urlvalidation

import android.util.Patterns

fun isValidUrl(input: String?): Boolean =
    Patterns.WEB_URL.matcher(input as CharSequence).matches() || input.isEmpty()
