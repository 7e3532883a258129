/*
 * Exposes the scheduler as a validated form field whose id is the given component id and whose
 * validity is a stored flag that only updateValidity changes.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import validation.fields.FormField
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel

@Model
class SchedulerComponent(
    private val componentId : String,
    validationModels: List<ValidationModel>
) : ValidatedModel(validationModels),
    FormField,
    Parcelable {

    private var componentIsValid = false

    override fun getId() = componentId

    override fun isValid() = componentIsValid

    /**
     * An empty list yields false; otherwise the flag is true only when every card's
     * validationState is VALID.
     */
    fun updateValidity(cards: List<ScheduleCardModel>) {
        componentIsValid = cards.run {
            isNotEmpty() && all { it.validationState == ScheduleCardModel.State.VALID }
        }
    }

}
