/*
 * Builds a FloxErrorHandler over a 403 response whose JSON body holds a custom_data object, then
 * checks that parseErrorResponse turns that object into the error model's customData map, key for
 * key.
 */
package com.quanerex.android.flox.engine.flox_models.error

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A flow's error response: its "custom_data" reaches the error model.
 */
class FloxErrorHandlerTest {

    @Test
    fun anErrorResponsesCustomDataIsParsed() {
        val body = """{"custom_data":{"reason":"blocked"}}""".toResponseBody("application/json".toMediaType())
        val handler = FloxErrorHandler("team", "10", null, "demo", 403, body)

        assertEquals(mapOf("reason" to "blocked"), handler.parseErrorResponse()?.customData)
    }
}
