/*
 * Feeds parseResponse a parameter map whose _answer and _context values are not Base64. The answer
 * must then come from the remaining plain field, giving {"code":"482913"}, and the context must
 * get no extras.
 */
package com.quanerex.android.login

import com.quanerex.android.login.api.data.ChallengeResponseResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How a challenge's answer is read from the parameters that an external step hands back.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeResponseParserTest {

    @Test
    fun anAnswerAndContextThatAreNoBase64FallBackToThePlainFields() {
        val response = ChallengeResponseResource.Response()
        ChallengeResponseParser.parseResponse(response, mapOf("_answer" to "not base64!", "_context" to "x", "code" to "482913"))
        assertEquals("{\"code\":\"482913\"}", response.answer.toString())
        assertNull(response.context.extras)
    }
}
