/*
 * Turns a ClearKey entry's hex key and optional hex key id into a JSON Web Key of type oct with
 * unpadded URL-safe Base64 values; if the kid is missing, the caller's placeholder is used
 * instead.
 */
package com.bitmovin.player.core.drm2

import com.bitmovin.player.api.drm.ClearKeyConfigEntry

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun ClearKeyConfigEntry.toBase64Key(): String = key.padToEvenLength().hexToBytes().encodeBase64()

fun ClearKeyConfigEntry.getKidBase64(): String? = kid?.padToEvenLength()?.hexToBytes()?.encodeBase64()

fun ClearKeyConfigEntry.toJwk(missingKidPlaceholder: String): JsonObject {
    return buildJsonObject {
        put("kty", "oct")
        put("kid", getKidBase64() ?: missingKidPlaceholder)
        put("k", toBase64Key())
    }
}
