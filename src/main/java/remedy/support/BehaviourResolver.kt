package remedy.support

import app.callback.NullaryFunction
import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions

class BehaviourResolver(initialConditions: HashMap<Any, Any?>) {
    private val actions: Map<Any, Any?> = initialConditions

    fun resolve(behaviourKey: Behaviours, map: HashMap<Any, Any?>?, default: Boolean): Boolean {
        // A missing map, key or condition falls back to an empty-string lookup, so a registered
        // action under "" runs; otherwise the default is returned.
        val condition = (map?.get(behaviourKey) as Conditions?) ?: ""
        return (actions[condition] as NullaryFunction<Boolean>?)?.invoke() ?: default
    }
}
