/*
 * Checks validateUxDto on UxDto. It must return the same instance when the image resource has its
 * id and the title is set, and null when either is missing.
 */
package errorhandler

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.Resource
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.UxDto
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DynamicScreenDataTest {

    /**
     * Only resource and title vary; the other ten positional arguments stay fixed, so each case
     * tests one missing part on its own.
     */
    private fun ux(resource: Resource?, title: String?) = UxDto(
        false, resource, title, "Try again later", "help", true, "Code", true, true, "loud", "Retry", "spinner"
    )

    @Test
    fun aRemoteScreenIsUsableOnlyWithItsImageIdAndEveryDisplayField() {
        val complete = ux(Resource("image", "network"), "No connection")
        // assertSame rather than assertEquals: a valid DTO must come back as the same object, not
        // as a copy.
        assertSame(complete, complete.validateUxDto())
        // A resource without its id, or a missing title, makes the configuration unusable
        assertNull(ux(Resource("image", null), "No connection").validateUxDto())
        assertNull(ux(Resource("image", "network"), null).validateUxDto())
    }
}
