package vast.model

/**
 * An Ad element of a VAST answer: an inline ad or a wrapper.
 */
sealed interface Ad {
    val sequence: Int?
}
