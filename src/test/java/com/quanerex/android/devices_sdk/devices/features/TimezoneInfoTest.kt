/*
 * Checks the text form of the default zone's UTC offset: sign, two-digit hours, a colon and
 * two-digit minutes.
 */
package com.quanerex.android.devices_sdk.devices.features

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TimezoneInfoTest {

    /**
     * Read when the test instance is made, before a test changes the default, so restore() can put
     * it back for later tests.
     */
    private val saved = TimeZone.getDefault()

    @After
    fun restore() = TimeZone.setDefault(saved)

    @Test
    fun offsetIsSignedAndPaddedHoursAndMinutes() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"))
        assertEquals("-03:30", TimezoneInfo().getUtcOffsetString())
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:45"))
        assertEquals("+05:45", TimezoneInfo().getUtcOffsetString())
    }
}
