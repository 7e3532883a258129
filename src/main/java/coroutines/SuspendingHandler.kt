package coroutines

import app.session3.RefreshSessionsBody
import com.quanerex.android.mplay_tv.app.common.refresh.data.remote.model.RefreshSessionsResponse

/**
 * The session refresh call as its Kotlin implementation overrides it (a suspend function); the
 * Java interface beside it, whose method takes the continuation, stays out of the build.
 */
interface SuspendingHandler {
    suspend fun handle(body: RefreshSessionsBody): RefreshSessionsResponse
}
