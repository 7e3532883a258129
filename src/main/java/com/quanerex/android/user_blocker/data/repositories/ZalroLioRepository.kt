/*
 * Groups the blocker flow's remote calls and local session writes behind one shared instance. The
 * suspend fetches wrap their remote call in NetworkingUtils.makeServiceCall, while the redirect
 * and shield-posting calls return whatever the remote source returns. Deeplink and blocker-flag
 * writes go to the session store.
 */
package com.quanerex.android.user_blocker.data.repositories

import com.quanerex.android.user_blocker.dtos.bodies.ShieldBody
import com.quanerex.android.user_blocker.utils.NetworkingUtils
import datasources.BlockerSession
import datasources.RemoteDataSource

class ZalroLioRepository(private val remoteDataSource: RemoteDataSource, private val localDataSource: BlockerSession) : ZalroLioRepository2 {

    suspend fun getRemoteRedirect() = NetworkingUtils.makeServiceCall { remoteDataSource.get() }

    suspend fun getShield(flowId: String?) = NetworkingUtils.makeServiceCall { remoteDataSource.shield(flowId) }

    fun getRedirectCall() = remoteDataSource.redirect()

    fun postShield(id: String?, shieldBody: ShieldBody) = remoteDataSource.postShield(id, shieldBody)

    fun saveDeeplink(deeplink: String, expirationDelay: Long) = localDataSource.saveDeeplink(deeplink, expirationDelay)

    fun saveBlockerFlag(hasBlocker: Boolean) = localDataSource.setNoBlockers(hasBlocker)

    fun clearInstance() {
        // Only the shared reference is cleared, so this object stays usable and the next
        // getOrCreate builds a new one from the arguments passed then.
        instance = null
    }

    companion object {

        @Volatile
        private var instance: ZalroLioRepository? = null

        // Creates and stores a new instance only when none is set yet.
        fun getOrCreate(remoteDataSource: RemoteDataSource, localDataSource: BlockerSession): ZalroLioRepository {
            // Once an instance exists, later arguments are ignored; the second null check inside
            // the lock stops two threads that both saw null from each creating one.
            return instance ?: synchronized(this) {
                instance ?: ZalroLioRepository(remoteDataSource, localDataSource).also { instance = it }
            }
        }
    }
}
