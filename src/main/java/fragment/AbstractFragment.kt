package fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.behaviours.BehaviourRegistry
import com.quanerex.android.commons.core.AbstractActivity

/**
 * A fragment told of its host activity's behaviours once attached to an AbstractActivity.
 */
abstract class AbstractFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? AbstractActivity)?.behaviours?.let { onBehaviourAvailable(it) }
    }

    open fun onBehaviourAvailable(container: BehaviourRegistry) {
    }
}
