package torbetra

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.bindingsession.data.entities.BindSessionBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The security devices service's session binding.
 */
internal interface TorbeTraService {

    @POST("bind_session")
    @LoginRequired
    suspend fun bindSession(@Body body: BindSessionBody): Response<Unit>
}
