package app.errorui

import com.quanerex.android.errorhandler.v2.core.model.toErrorContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorCodeContextTest {

    @Test
    fun aNonNumericValueAndUnreadableCustomDataStillGiveAnErrorCode() {
        val errorContext = ErrorCodeContext(
            owner = "FX",
            errorValue = "timeout",
            statusCode = 503,
            customData = "{not json"
        ).toErrorContext()

        // The value is not a number, so the code ends in "00"; the screen falls back to "unknown"
        assertEquals("FX00", errorContext.teamCode)
        assertEquals("unknown", errorContext.screen)
        assertEquals(503, errorContext.statusCode)
        // The raw custom data is kept under "data" instead of failing
        assertEquals("{not json", errorContext.customData["data"])

        errorContext.codeId = "X9"
        assertEquals("FX00-X9", errorContext.formatErrorCode())
    }

    @Test
    fun readableCustomDataIsMergedIntoTheContext() {
        val errorContext = ErrorCodeContext(owner = "FX", errorValue = "7", customData = "{\"flow\":\"flox\"}")
            .toErrorContext()

        assertEquals("FX07", errorContext.teamCode)
        assertEquals(mapOf("flow" to "flox"), errorContext.customData)
    }
}
