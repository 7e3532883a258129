package validator

/**
 * The local validators by validation case. "default" (and any case without a rule of its own)
 * asks for some text; "email" for an address; "numeric" for digits only.
 */
object LangPrefChangeListener {
    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    fun validatorFor(validationCase: String): AndesTextfieldCodeViewKt = when (validationCase.lowercase()) {
        "email" -> AndesTextfieldCodeViewKt { EMAIL.matches(it.trim()) }
        "numeric", "number" -> AndesTextfieldCodeViewKt { it.isNotBlank() && it.all(Char::isDigit) }
        else -> AndesTextfieldCodeViewKt { it.isNotBlank() }
    }
}
