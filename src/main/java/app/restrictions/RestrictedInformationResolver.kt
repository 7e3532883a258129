/*
 * Picks the restriction notice for an item's restriction codes, trying codes in insertion order
 * and returning the first match or null.
 */
package app.restrictions

import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.types.RestrictedTypes

class RestrictedInformationResolver(private val authentication: TokenStorage) {

    fun getRestrictedInformation(restrictedBy: List<String>): RestrictedInformationType? =
        buildMap {
            // The lock code gives a block when a refresh token is stored and a not-logged-in
            // notice otherwise, checked on every call.
            put(
                key = setOf(RestrictedTypes.NBCU_LOCK.value),
                value =
                    if (authentication.hasRefreshToken())
                        RestrictedInformationType.NBCU_BLOCK
                    else
                        RestrictedInformationType.NBCU_NOT_LOGGED
            )
            put(
                key = setOf(RestrictedTypes.NOT_ATP_USER_GUEST_MLB.value),
                value = RestrictedInformationType.NOT_ATP_MLB
            )
            put(
                key = setOf(RestrictedTypes.MAX_QUOTA_USER_GUEST.value),
                value = RestrictedInformationType.NOT_LOGGED
            )
            put(
                key = setOf(RestrictedTypes.UNDER_AGE.value),
                value = RestrictedInformationType.UNDER_AGE_BLOCK
            )
        }.entries.find {
            // Each key holds one code, so an item with both the lock and under-age codes resolves
            // to the lock result.
            restrictedBy.toSet().containsAll(it.key)
        }?.value

}
