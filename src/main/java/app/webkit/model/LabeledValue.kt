package app.webkit.model

/**
 * Model for labeled values. Specifies label key (eg. "mobile")
 * and the displayed value.
 */
data class LabeledValue internal constructor(
    val label: String,
    val value: String
)
