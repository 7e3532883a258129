/*
 * Maps the onboarding addresses challenge DTO into its state model, converting items, errors and
 * progress through ChallengeMapper and nesting the address form as a form model.
 */
package onboarding.addresses

import app.onboarding.addresses.AddressesChallengeState
import app.onboarding.challenge.ChallengeMapper
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.dtos.AddressesForm
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUAddresses

object AddressesMapper {
    fun OUAddresses.toModel() = AddressesChallengeState(
        token,
        validations,
        type,
        hasMore,
        ChallengeMapper.toItems(items),
        ChallengeMapper.toErrors(errors),
        ChallengeMapper.toProgress(progress),
        addresses.toFormModel()
    )

    /**
     * The form's configuration fields are grouped into a nested Configuration, while id, type and
     * trackId stay at the top level.
     */
    fun AddressesForm.toFormModel() = AddressesFormModel(
        id,
        type,
        trackId,
        AddressesFormModel.Configuration(
            initiative,
            site,
            addressId,
            formConfigurations,
        ),
    )
}
