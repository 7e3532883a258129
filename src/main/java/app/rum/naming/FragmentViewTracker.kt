/*
 * Lets every Fragment be tracked and derives the view name from the runtime class, so each
 * Fragment subclass gets its own normalized name.
 */
package app.rum.naming

import androidx.fragment.app.Fragment
import com.datadog.android.rum.tracking.ComponentPredicate

internal class FragmentViewTracker : ViewNameFormatter(), ComponentPredicate<Fragment> {
    override fun accept(component: Fragment): Boolean = true

    override fun getViewName(component: Fragment): String {
        val fqn = component::class.java.name
        return normalizeName(fqn)
    }
}
