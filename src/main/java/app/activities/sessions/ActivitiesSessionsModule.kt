/*
 * Wires an ActivitiesSyncer from a RemoteSync repository and the token store inherited from
 * AuthStorageProvider. The repository wraps ActivitiesSessionsRemoteImpl, which in turn wraps an
 * MplayApi built by WebServiceRequest.
 */
package app.activities.sessions

import android.content.Context
import app.activities.sync.ActivitiesSyncer
import app.mplay.api.MplayApi
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.sync.RemoteSync
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.common.activities.data.remote.ActivitiesSessionsRemoteImpl
import java.lang.ref.WeakReference

internal class ActivitiesSessionsModule : AuthStorageProvider() {

    private var activitiesSessionsRepository: RemoteSync? = null

    fun createUseCase(context: Context) = ActivitiesSyncer(getRepository(context), getTokenStore(context))

    /**
     * The repository is created on the first call and cached in the field, so later calls reuse it
     * and ignore the context they pass.
     */
    private fun getRepository(context: Context) =
        activitiesSessionsRepository ?: RemoteSync(createRemoteSource(context)).also { activitiesSessionsRepository = it }

    private fun createRemoteSource(context: Context): ActivitiesSessionsRemoteImpl =
        ActivitiesSessionsRemoteImpl(createSessionService(context))

    /**
     * The request holds the context only weakly, and the result of executeDefault is cast to
     * MplayApi.
     */
    private fun createSessionService(context: Context): MplayApi =
        WebServiceRequest(MplayApi::class.java, createSessionDelegate(), WeakReference(context), getTokenStore(context))
            .executeDefault() as MplayApi

    fun createSessionDelegate(): ServiceFactory = ServiceFactory()
}
