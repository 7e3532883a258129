/*
 * Accepts input that matches an email pattern and wraps it in JSON under "address".
 */
package data.json

import com.google.gson.JsonObject

class EmailValidator : JsonCodeLookup {
    override fun getCode() = "email"
    override fun isKnownCode(userInput: String): Boolean = userInput.matches(EMAIL_REGEX)

    override fun lookupJson(userInput: String): JsonObject = JsonObject().also {
        it.addProperty("address", userInput)
    }

    companion object {
        private val EMAIL_REGEX =
            "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$".toRegex()
    }
}
