/*
 * Converts config data from the network response to the stored entity and from the shared model
 * back to a response. Each conversion builds its object inside
 * DataTransformationTracker.trackDataTransformation, passing the label "config", the number 1, the
 * caller's serialized type and an optional view id.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.model.mapper

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import app.config2.ConfigEntity
import model.ConfigModel

class ConfigMapper {
    suspend fun toEntity(
        res: ConfigResponse,
        serializedType: String = "unknown",
        viewId: String? = null,
    ): ConfigEntity = DataTransformationTracker.trackDataTransformation(
        "config",
        1,
        serializedType,
        viewId
    ) {
        // Fields are copied one-to-one; the response's kids and adnPlacement are not passed on.
        ConfigEntity(
            site = res.site,
            canLogin = res.canLogin,
            lastModifiedDate = res.lastModifiedDate,
            splash = res.splash,
            home = res.home,
            show = res.show,
            movie = res.movie,
            menu = res.menu,
            viewport = res.viewport,
            urlSuggestions = res.urlSuggestions
        )
    }

    suspend fun toResponse(
        config: ConfigModel,
        serializedType: String = "unknown",
        viewId: String? = null,
    ): ConfigResponse = DataTransformationTracker.trackDataTransformation(
        "config",
        1,
        serializedType,
        viewId
    ) {
        // ConfigModel declares neither kids nor adnPlacement, so a response built here always
        // carries null for both.
        ConfigResponse(
            site = config.site,
            canLogin = config.canLogin,
            lastModifiedDate = config.lastModifiedDate,
            splash = config.splash,
            home = config.home,
            show = config.show,
            movie = config.movie,
            kids = null,
            menu = config.menu,
            viewport = config.viewport,
            urlSuggestions = config.urlSuggestions,
            adnPlacement = null
        )
    }
}
