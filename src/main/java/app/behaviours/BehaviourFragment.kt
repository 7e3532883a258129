package app.behaviours

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A fragment that divides its logic into behaviours, as AbstractActivity does for activities
 * (written from FloxFragment, its caller): its own BehaviourManager, filled by
 * [onCreateBehaviours] once attached, follows the fragment's lifecycle.
 */
abstract class BehaviourFragment : Fragment() {

    var behaviours: BehaviourManager? = null
        private set

    /**
     * Override this to register the fragment's behaviours.
     */
    open fun onCreateBehaviours(behaviourCollection: BehaviourRegistry) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val manager = behaviours ?: BehaviourManager().also {
            behaviours = it
            onCreateBehaviours(it)
            it.attachFragment(this)
        }
        manager.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Behaviours keep their state in the bundle (AnalyticsBehaviour reads it): a fresh
        // fragment hands them an empty one.
        behaviours?.onCreate(savedInstanceState ?: Bundle())
    }

    override fun onStart() {
        super.onStart()
        behaviours?.onStart()
    }

    override fun onResume() {
        super.onResume()
        behaviours?.onResume()
    }

    override fun onPause() {
        behaviours?.onPause()
        super.onPause()
    }

    override fun onStop() {
        behaviours?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        behaviours?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        behaviours?.onDestroy()
        super.onDestroy()
    }

    override fun onDetach() {
        behaviours?.onDetach()
        super.onDetach()
    }
}
