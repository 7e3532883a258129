/*
 * Hosts a caller-supplied fragment inside a screen that has a cancel action. Once its view exists,
 * it places the child fragment into its container and records the blocker through the tracker.
 * Cancelling reports "canceled_remote_traces" through onResult.
 */
package com.quanerex.android.security.native_reauth.remotetraces.presentation

import action.CancelActionConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.behaviours.BehaviourRegistry as BehaviourCollection
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import databinding.NativeReauthFragmentRemoteTracesBinding
import fragment.AbstractFragment
import pageconfig.PageConfig
import pageconfig.PageConfigExtender
import reauth.tracking2.ReauthBlockerTracker as BlockerTrackingData

internal class RemoteTracesFragment(
    private val fragment: Fragment,
    private val blockerData: BlockerTrackingData,
    private val onResult: (String) -> Unit,
) : AbstractFragment(), PageConfigExtender {

    /**
     * Inflated on first access, which happens in onCreateView; onViewCreated reads the same
     * instance for the container id.
     */
    private val binding = lazy {
        NativeReauthFragmentRemoteTracesBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.value.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added through childFragmentManager, so it is tied to this fragment's
        // lifecycle; replace removes whatever already sits in the container.
        childFragmentManager.beginTransaction()
            .replace(binding.value.fragmentContainer.id, fragment)
            .commit()
        blockerData.trackBlocker()
    }

    /**
     * Shows the shield when the registry returns a CollaboratorsShieldBehaviour; when getBehaviour
     * returns null, nothing happens.
     */
    override fun onBehaviourAvailable(container: BehaviourCollection) {
        (container.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setShowShield(true)
    }

    override fun extendsPageConfig(): PageConfig {
        return PageConfig(
            listOf(
                CancelActionConfig(blockerData) {
                    onResult("canceled_remote_traces")
                }
            )
        )
    }
}
