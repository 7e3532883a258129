/*
 * Holds a lifecycle owner, fragment and navigation component through the weakReference property
 * delegate and builds a BackCallbackApi for a given view from them.
 */
package app.webkit4

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import weakref.weakReference
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.pagenativeactions.api.BackCallbackApi
import com.quanerex.android.navigation_manager.core.behaviour.component.NavigationComponent

class BackCallbackFactory(
    lifecycleOwner: LifecycleOwner?,
    fragment: Fragment?,
    navigationComponent: NavigationComponent?
) {

    /**
     * Each read goes through the delegate, so createBackCallbackApi passes whatever value the
     * delegate yields at call time, which may be null.
     */
    private val lifecycleOwner by weakReference(lifecycleOwner)

    private val fragment by weakReference(fragment)

    private val navigationComponent by weakReference(navigationComponent)

    fun createBackCallbackApi(view: WebKitView?): BackCallbackApi {
        return BackCallbackApi(
            lifecycleOwner,
            view,
            fragment,
            navigationComponent
        )
    }

}
