/*
 * Forwards each call to ShieldService, first turning a null flow ID into an empty string.
 */
package datasources

import com.quanerex.android.user_blocker.dtos.bodies.ShieldBody
import security.twofactor.api.ShieldService

/**
 * The user blocker's calls to its service.
 */
class RemoteDataSource(private val service: ShieldService) {

    suspend fun get() = service.fetchRedirect()

    suspend fun shield(flowId: String?) = service.fetchShield(flowId.orEmpty())

    /**
     * Unlike get and shield, redirect and postShield do not suspend.
     */
    fun redirect() = service.fetchRedirectCall()

    fun postShield(flowId: String?, shieldBody: ShieldBody) = service.updateShield(flowId.orEmpty(), shieldBody)
}
