package app.events4

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers

/**
 * Each test's application starts, as in a process of its own, with a process lifecycle that
 * nothing observes yet and no subscriber of the "lifecycle" event (the app subscribes to it at
 * start). A test JVM makes an application for each test in one process: without this, the
 * observers of every earlier application would hear each later one's process lifecycle. Named in
 * META-INF/services for every test.
 */
class NewProcessLifecycle : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val owner = ProcessLifecycleOwner.get()
        ReflectionHelpers.setField(owner, "registry", LifecycleRegistry(owner))
        EventDispatcher.subscribersByEvent.remove("lifecycle")
    }
}
