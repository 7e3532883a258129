/*
 * Checks how CanvasMetrics classifies an image source, given as a string or as a drawable id. Also
 * checks that ProjectContext.Builder requires both a project and a context.
 */
package com.quanerex.android.everest_canvas

import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.ProjectContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CanvasMetricsTest {

    @Test
    fun aSourceIsRoutedByItsKind() {
        // A web address is a remote image, any other string an on-demand resource, a drawable id local.
        assertEquals(CanvasMetrics.ResourceType.REMOTE_IMAGE, CanvasMetrics.resolveResourceType("https://img.example.com/a.png"))
        // A plain name without a scheme is still a string, so it is classed as ODR rather than
        // local.
        assertEquals(CanvasMetrics.ResourceType.ODR, CanvasMetrics.resolveResourceType("ic_avatar_placeholder"))
        // The Int overload: an Android drawable resource id gives LOCAL_STANDARD.
        assertEquals(CanvasMetrics.ResourceType.LOCAL_STANDARD, CanvasMetrics.resolveResourceType(android.R.drawable.ic_menu_gallery))
    }

    @Test
    fun aProjectContextNeedsBothNames() {
        // A builder with only the project set throws IllegalArgumentException from build().
        assertThrows(IllegalArgumentException::class.java) { ProjectContext.Builder().setProject("tv").build() }
        assertEquals("tv", ProjectContext.Builder().setProject("tv").setContext("home").build().project)
    }
}
