package validation

/**
 * A user id is valid when it is a number, as the personal data preferences API takes it.
 */
object UserIdValidator {

    fun isValid(userId: String): Boolean = userId.toLongOrNull() != null
}
