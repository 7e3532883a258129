/*
 * Chooses the error text for an input model by its type, which is matched case-insensitively.
 */
package com.quanerex.android.remedy.dtos.helpers

import com.quanerex.android.mplay_tv.R

import android.content.Context

import com.quanerex.android.remedy.dtos.InputModel

object InputModelHelper {

    fun getErrorMessage(inputModel: InputModel, context: Context): String? {
        // A selected prefix label takes precedence over the model's own validation case.
        val validationCase = inputModel.prefix?.itemSelected?.label ?: inputModel.validationCase
        return when {
            // An identity input with a null or empty case skips this branch and returns
            // errorMessage; otherwise each "%@" in the template is replaced by the case.
            inputModel.type.equals("identity", true) && validationCase.isNullOrEmpty().not() -> {
                context.getString(R.string.remedy_input_wrong_cuit_or_cuil).replace("%@", validationCase!!)
            }
            inputModel.type.equals("birthdate", true) -> {
                context.getString(R.string.remedy_error_invalid_birthdate_message)
            }
            else -> inputModel.errorMessage
        }
    }

}
