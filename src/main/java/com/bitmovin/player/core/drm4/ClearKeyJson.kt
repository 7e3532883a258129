/*
 * Builds ClearKey license JSON and reads key ids from ClearKey key request payloads.
 * ClearKeyCallback fills the id read here into the license built here.
 */
package com.bitmovin.player.core.drm4

import androidx.media3.exoplayer.drm.ExoMediaDrm
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.core.drm2.toJwk
import com.bitmovin.player.core.serialization.JsonConfigHolder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal object ClearKeyJson {

    /**
     * The result holds "type": "temporary" and a keys array with one toJwk element per config
     * entry, each made with the same kid. An empty entries list gives an empty keys array.
     */
    fun buildClearKeyLicense(clearKeyConfig: ClearKeyConfig, kid: String): JsonObject {
        return buildJsonObject {
            put("type", "temporary")

            putJsonArray("keys") {
                clearKeyConfig.entries.forEach { entry ->
                    add(entry.toJwk(kid))
                }
            }
        }
    }

    @Suppress("SwallowedException")
    fun extractKeyId(request: ExoMediaDrm.KeyRequest): String {
        val json = JsonConfigHolder.json.parseToJsonElement(String(request.data))

        // Example: a request body {"kids":["abc","def"]} yields "abc", so only the first id is
        // used. A body that is not an object, or has no kids field, yields an empty string.
        val kid: String = if (json is JsonObject && json.containsKey("kids")) {
            (json["kids"] as JsonArray)[0].jsonPrimitive.content
        } else {
            ""
        }

        return kid
    }
}
