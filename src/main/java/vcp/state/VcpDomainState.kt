/*
 * The class is sealed, so a when expression over it can cover every subtype without an else
 * branch.
 */
package vcp.state

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.RestrictionResponse
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

/**
 * State class to represent the screen's domain layer.
 */
sealed class VcpDomainState {

    /**
     * Pairs the detail response with a flag that says whether the content is restricted.
     */
    data class ContentDetailDomainState(val data: ContentDetailResponse, val restricted: Boolean) : VcpDomainState()

    /**
     * Both fields are nullable, so consumers must handle a missing restriction type or content
     * type.
     */
    data class RestrictionDomainState(val data: RestrictedInformationType?, val contentType: ContentTypes?): VcpDomainState()

    data class RestrictionsMoneyDomainState(val data: RestrictionResponse): VcpDomainState()

    /**
     * Carries a carousel response together with a provider string.
     */
    data class RestrictionGroupDomainState(val data: CarouselResponse, val contentProvider: String): VcpDomainState()

    /**
     * Keeps the detail response so it is still available after the login requirement is handled.
     */
    data class HasToLoginDomainState(val response: ContentDetailResponse): VcpDomainState()

    /**
     * Stateless singleton: one shared instance stands for the empty result.
     */
    object EmptyDomainState: VcpDomainState()
}
