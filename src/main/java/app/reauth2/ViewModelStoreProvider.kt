/*
 * Reads the activity's ViewModelStore each time it is invoked.
 */
package app.reauth2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.Function0

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
