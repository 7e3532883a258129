/*
 * Carries a label, an optional icon and a value, plus its grid placement and span.
 */
package app.attrs

data class AttrsKeyComponent(
    val label: String? = null,
    val icon: Int? = null,

    var value: String? = label,

    val columnSpan: Int = 1,
    var row: Int = 0,
    var column: Int = 0,
)
