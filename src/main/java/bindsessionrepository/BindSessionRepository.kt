package bindsessionrepository

import app.bindsession.BindSessionBuilder
import retrofit2.Response
import security.devices.api.TorbeTraClient

/**
 * Sends the session's binding (the builder's request) to the security devices service.
 */
internal class BindSessionRepository(private val client: TorbeTraClient = TorbeTraClient()) {

    suspend fun bind(builder: BindSessionBuilder): Response<Unit> = client.getService().bindSession(builder.build().body)
}
