/*
 * Models the content screen's state as four separate sealed families (loading, failure or content,
 * currency, and restriction), each also typed as UiEvent, so a when over any one family can be
 * exhaustive.
 */
package content

import app.pricing.model.CurrencyPrices
import carousel.Carousel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.strategy.UiEvent

sealed class ContentUiState : UiEvent {

    sealed class LoadedState: ContentUiState() {
        object LoadingState : LoadedState()
        object IdleState : LoadedState()
        data class CarouselLoadedState(val carousel:Carousel) : LoadedState()
    }

    /**
     * ContentState, which holds a ContentDetail and a restricted flag, belongs to this family, so
     * a when over FailureState must handle it alongside the error cases.
     */
    sealed class FailureState: ContentUiState() {
        object OfflineState: FailureState()
        object ClosedState: FailureState()
        object EmptyState: FailureState()
        /**
         * imageUrl may be null.
         */
        data class LoginRequiredState(val restrictedBy: List<String>, val imageUrl: String?): FailureState()
        data class ErrorState(val error: Throwable) : FailureState()
        data class ContentState(val vcp: ContentDetail, val restricted: Boolean) : FailureState()
    }

    sealed class CurrencyState: ContentUiState() {
        object UnknownCurrencyState: CurrencyState()
        object NoCurrencyState: CurrencyState()
        data class CurrencyLoadedState(val currency: CurrencyPrices): CurrencyState()
    }

    sealed class RestrictionState: ContentUiState() {
        object UnknownRestrictionState: RestrictionState()
        object NoRestrictionState: RestrictionState()
        /**
         * Both fields are nullable, so a RestrictionInfoState can exist without a restriction type
         * or a content type.
         */
        data class RestrictionInfoState(val restriction: RestrictedInformationType?, val contentType: ContentTypes?): RestrictionState()
    }

}
