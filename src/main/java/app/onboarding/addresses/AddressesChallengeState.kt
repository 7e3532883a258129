package app.onboarding.addresses

import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel

/**
 * Passes the shared challenge fields through to BaseChallenge and adds only the progress
 * widget model and the addresses form model.
 */
class AddressesChallengeState(
    token: String,
    id: String?,
    trackId: String?,
    enabled: Boolean,
    validations: List<*>,
    errors: List<*>,
    val progress: ProgressModel,
    val addresses: AddressesFormModel,
) : BaseChallenge(
    token,
    id,
    trackId,
    enabled,
    validations,
    errors,
)
