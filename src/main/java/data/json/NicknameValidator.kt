/*
 * Accepts any input, including an empty string, and stores it under "nickname".
 */
package data.json

import com.google.gson.JsonObject

class NicknameValidator : JsonCodeLookup {
    override fun getCode() = "nickname"
    override fun isKnownCode(userInput: String): Boolean = true

    override fun lookupJson(userInput: String): JsonObject = JsonObject().also {
        it.addProperty("nickname", userInput)
    }
}
