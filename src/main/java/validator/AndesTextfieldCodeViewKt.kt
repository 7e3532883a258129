package validator

/**
 * A local check of an input's text: true when the text is acceptable.
 */
fun interface AndesTextfieldCodeViewKt {
    fun validate(text: String): Boolean
}
