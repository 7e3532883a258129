package app.ui.toggle

import android.app.Application
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * LeakCanary installs once per process, and so does the app's installer; a test JVM makes an
 * application for each test in the same process. The first application installs LeakCanary through
 * the app's own installer, and each later one is handed the process's controller, as a process
 * that made it would hand it (robolectric.properties names this shadow for every test).
 */
@Implements(LeakCanaryInstaller::class)
class ShadowLeakCanaryInstaller {

    @Implementation
    fun install(application: Application): Toggleable =
        ReflectionHelpers.getField<Toggleable?>(LeakCanaryInstaller, "installed")
            ?: reflector(Installer::class.java, LeakCanaryInstaller).install(application)

    @ForType(LeakCanaryInstaller::class)
    interface Installer {
        @Direct
        fun install(application: Application): Toggleable
    }
}
