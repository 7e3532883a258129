package validation

import com.quanerex.android.remedy.dtos.RemoteValidation
import com.quanerex.android.remedy.dtos.ValidationErrorMessage
import validation2.ValidatorFactory

/**
 * Checks one value against a list of remote validation rules (written from its caller, the input
 * list form's check of a column's total): the rules run by priority and the first one the value
 * breaks gives the message; an empty message means none is broken. The value may be a decimal
 * ("15.5"), so the value rules (min-value, max-value) compare it as a number.
 */
object ValidationHelper {

    fun makeValidation(validations: List<RemoteValidation>, value: String): ValidationErrorMessage {
        val number = value.toDoubleOrNull()
        val broken = validations.sortedBy { it.priority }.firstOrNull { validation ->
            when (validation.type) {
                "min-value" -> number == null || (validation.data?.min != null && number < validation.data.min.toDouble())
                "max-value" -> number == null || (validation.data?.max != null && number > validation.data.max.toDouble())
                else -> ValidatorFactory.create(validation.type ?: "").validate(value, validation)
            }
        }
        return ValidationErrorMessage(broken?.errorMessage ?: "")
    }
}
