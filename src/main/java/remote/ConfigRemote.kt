package remote

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse

/**
 * The config as the TV API serves it.
 */
interface ConfigRemote {
    suspend fun getConfigLastModified(): String?

    suspend fun getConfig(): ConfigResponse
}
