package mplay.contentrating

import com.quanerex.android.mplay_tv.app.common.contentrating.ContentRating

/**
 * Extension function for String to find the corresponding ContentRating.
 * It iterates through all possible ContentRating enum values and checks if the
 * string contains the rating's value.
 *
 * @return The first matching ContentRating if found, otherwise null.
 */
fun String.findRating(): ContentRating? {
    // Iterate over all the values of the ContentRating enum.
    ContentRating.values().forEach { rating ->
        // Check if the current string contains the value of the current rating.
        if (this.contains(rating.value)) {
            // The first match in enum declaration order wins, so a value that contains another
            // value's text can be shadowed by it.
            return rating
        }
    }
    // Returned when no rating value is a substring of this string.
    return null
}
