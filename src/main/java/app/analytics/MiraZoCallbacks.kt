/*
 * Reports screen names to TrackedModuleRegistry. Each resumed activity is tracked. For each
 * created AppCompatActivity, this object also registers itself with that activity's support
 * fragment manager, so fragment callbacks arriving through l reach the registry too. Fragment
 * tracking therefore only starts once an instance is registered as activity lifecycle callbacks.
 * Every name goes through getTrackingName.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.monitoring.webview.TrackedModuleRegistry

class MiraZoCallbacks : FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {

    override fun l(fragmentManager: FragmentManager, fragment: Fragment) {
        super.l(fragmentManager, fragment)
        TrackedModuleRegistry.trackModule(getTrackingName(fragment))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            // The true flag also covers child fragment managers. Activities that are not
            // AppCompatActivity get no fragment tracking at all.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        TrackedModuleRegistry.trackModule(getTrackingName(activity))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}

    fun hasPackageName(className: String): Boolean {
        // A dot marks a package-qualified name: "app.ui.Home" gives true and "Home" gives false.
        return className.indexOf('.') >= 0
    }

    fun getClassName(component: Any): String {
        return component.javaClass.name
    }

    fun getCanonicalOrClassName(component: Any): String {
        // canonicalName is null for anonymous and local classes, so the binary name is used in
        // that case.
        return component.javaClass.canonicalName ?: component.javaClass.name
    }

    fun getTrackingName(component: Any): String {
        val className = getClassName(component)
        // The binary name is kept when it has a dot. An undotted name, such as a class in the
        // default package, goes through the canonical-name lookup instead.
        return if (!hasPackageName(className)) getCanonicalOrClassName(component) else className
    }
}
