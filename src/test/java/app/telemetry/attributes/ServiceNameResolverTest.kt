/*
 * Checks the service name resolved for the NEWRELIC exporter collector from session attributes
 * whose device info is built over a context wrapper that reports a fixed package name.
 */
package app.telemetry.attributes

import android.content.ContextWrapper
import app.build.AppBuildInfo
import app.device2.DeviceInfo
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.openTelemetry.processors.ExporterCollector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceNameResolverTest {

    @Test
    fun newRelicServiceNameFollowsTheAppsApplicationId() {
        val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            // Only getPackageName is overridden, so everything else comes from the test
            // application while the resolver sees this package name.
            override fun getPackageName() = "YOUR_MARKETPLACE_APP_ID"
        }
        val provider = SessionAttributesProvider(DeviceInfo(context, AppBuildInfo()))

        assertEquals("marketapp.android", ServiceNameResolver.resolveServiceName(provider, ExporterCollector.NEWRELIC))
    }
}
