package app.dynamicconfig

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.FailureScreenType
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.repositories.FSDynamicConfigRepository
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * The failure screen config of an error, of the screen type it was made for. Written from its
 * callers (DynamicScreenHolder, DynamicServerFailureScreen).
 */
internal class GetDynamicConfigUseCase(
    private val repository: FSDynamicConfigRepository,
    private val type: FailureScreenType
) {
    suspend operator fun invoke(errorContext: ErrorContext): DynamicScreenData? =
        repository.getScreenConfig(errorContext, type)
}
