/*
 * Checks only that a string has a phone-number-like shape, using a regex.
 */
package login.extensions

internal fun isValidPhoneNumberV1(value: String): Boolean {
    //Masks: +(000)-00-9000-9000 /0151 00 90-000 000
    val maskRegex = "^[+]*[(]?\\d{1,4}[)]?[-\\s/\\d]*\$" // Accepts any digits: 0-9 / "-" /()
    // matches needs the whole string to fit the pattern.
    return value.matches(Regex(maskRegex))
}
