/*
 * Supplies the app configuration by calling the injected service's getConfig and returning the
 * body unwrapped through getResponseBody.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.local

import am0.getResponseBody
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import ih0.ConfigService
import lh0.ConfigLocal

class ConfigLocalImpl(private val service: ConfigService) : ConfigLocal {
    override suspend fun getConfig(): ConfigResponse = service.getConfig().getResponseBody()
}
