package totp

import com.quanerex.android.security_two_fa.syverix.model.Error

/**
 * The base properties default to null; each subclass overrides only the one it carries.
 */
internal sealed class ValidationResult2(
    open val content: Any? = null,
    open val error: Error? = null
) {
    /**
     * Success result.
     *
     * Represents a successful validation result potentially containing the validated [content]
     * or transaction id.
     */
    class Success(override val content: Any?) : ValidationResult2() {
        override fun toString(): String {
            return "Success(content=" + this.content + ")"
        }

        override fun hashCode(): Int {
            // A null content hashes to zero, so Success(null) values are equal and share a hash.
            return if (this.content != null) this.content.hashCode() else 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is ValidationResult2.Success) {
                return false
            }

            // Compares content with ==, so equality follows the content's own equals.
            if (this.content != other.content) {
                return false
            }

            return true
        }
    }

    /**
     * Failure result.
     *
     * Represents a failed validation result, potentially containing the API [error].
     */
    class Failure(override val error: Error?) : ValidationResult2() {

        override fun toString(): String {
            return "Failure(error=" + this.error + ")"
        }

        override fun hashCode(): Int {
            // A null error hashes to zero, matching equals, which treats two null errors as equal.
            return if (this.error != null) this.error.hashCode() else 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is ValidationResult2.Failure) {
                return false
            }

            // Only the error is compared; content is always null for a Failure.
            if (this.error != other.error) {
                return false
            }

            return true
        }
    }

    /**
     * Empty result
     *
     * Represents a no-validation result, usually returned from the callbacks functions.
     * */
    class Empty public constructor() : ValidationResult2() {
    }
}
