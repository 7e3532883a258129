package remedy.support

import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions

class BehaviourResolver(initialConditions: HashMap<Conditions, () -> Boolean>) {
    private val actions: Map<Conditions, () -> Boolean> = initialConditions

    fun resolve(behaviour: Behaviours, hashMap: HashMap<Behaviours, Conditions?>?, fallback: Boolean): Boolean {
        // A missing map, key or condition, or a condition without a registered check, gives the
        // fallback.
        val condition = hashMap?.get(behaviour) ?: return fallback
        return actions[condition]?.invoke() ?: fallback
    }
}
