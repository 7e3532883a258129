package validation2

import com.quanerex.android.remedy.dtos.RemoteValidation

/**
 * Runs an input's remote validation rules in their list order; the first rule the value breaks
 * gives the error message, none broken gives a null message.
 */
object RemoteValidationChecker {

    class Outcome(val errorMessage: String?)

    fun find(validations: List<RemoteValidation>?, value: String?): Outcome {
        val broken = validations.orEmpty().firstOrNull {
            ValidatorFactory.create(it.type ?: "").validate(value ?: "", it)
        }
        return Outcome(broken?.errorMessage)
    }
}
