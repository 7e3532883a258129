/*
 * Clears the store when a logout event arrives. Nothing is received until register() subscribes
 * this listener to "auth_logout". The bundle content is ignored. The engine class and the thread
 * mode come from the shared subscriber defaults.
 */
package app.valvilia

import android.os.Bundle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import app.velnonix.VelnoNixStore as VelnoNixRepository

class LogoutEventListener(private val repository: VelnoNixRepository) : EventSubscriber {
    
    fun register() {
        EventDispatcher.subscribe(EVENT_LOGOUT, this)
    }
    
    override fun onEvent(bundle: Bundle) {
        repository.clear()
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
    
    companion object {
        private const val EVENT_LOGOUT = "auth_logout"
    }
}
