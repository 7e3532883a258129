/*
 * Hosts a challenge footer made of two RecyclerViews, one of checkboxes and one of action buttons,
 * both wired to a ChallengeViewModel created through ChallengeViewModelFactory. The footer
 * LiveData drives renderFooter, which builds each list only when it has items. The actionStates
 * LiveData then patches the enabled flag of already-built button rows by index.
 */
package challenge

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ChallengeBaseFragment
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.ChallengeFooter
import com.quanerex.android.remedy.dtos.Checkbox
import app.resources5.StringIds
import app.resources5.ViewIds

class ChallengeFragment : ChallengeBaseFragment<ChallengeViewModel>() {

    override fun getLayoutResId() = StringIds.remedy_fragment_challenge_footer

    override fun isResultRequired() = true

    override fun createChallengeViewModel(challenge: Challenge): ChallengeViewModel {
        val vmFactory = ChallengeViewModelFactory(challenge)
        return ViewModelProvider(this, vmFactory).get(ChallengeViewModel::class.java)
    }

    override fun observeHeader() {
        super.observeHeader()
        // Observed with viewLifecycleOwner so the observers stop with the view, since both
        // handlers look up views.
        challengeViewModel.footer.observe(viewLifecycleOwner) { renderFooter(it) }
        challengeViewModel.actionStates.observe(viewLifecycleOwner) {
            applyActionStates(it)
        }
    }

    fun applyActionStates(indexActionMap: Map<Int, Boolean>) {
        // With no view there is nothing to update, so the call is dropped.
        val recyclerView = view?.findViewById<RecyclerView>(ViewIds.remedy_footer_action_list) ?: return
        if (!recyclerView.isLaidOut || recyclerView.isLayoutRequested) {
            // Rows are not laid out yet; apply once the pending layout has run.
            recyclerView.post { applyActionStates(indexActionMap) }
            return
        }
        // Each key is a row index in the action list, not an action id; for example {1 to false}
        // disables the button of the second child row.
        for ((index, isEnabled) in indexActionMap) {
            recyclerView.getChildAt(index).findViewById<AndesButton>(
                ViewIds.remedy_item_footer_action_button
            ).isEnabled = isEnabled
        }
    }

    private fun setupActionList(actions: List<Action>, recyclerView: RecyclerView) {
        val adapter = ActionButtonAdapter(actions, challengeViewModel)
        recyclerView.visibility = View.VISIBLE
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Nested scrolling is turned off so the list does not take part in its parent's scrolling.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun setupCheckboxList(checkboxes: List<Checkbox>, recyclerView: RecyclerView) {
        val adapter = CheckboxAdapter(checkboxes, challengeViewModel)
        recyclerView.visibility = View.VISIBLE
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
    }

    fun renderFooter(footer: ChallengeFooter) {
        // A null or empty list leaves the matching RecyclerView at whatever visibility the layout
        // gives it, since only the setup methods make it visible.
        if (!footer.checkbox.isNullOrEmpty()) {
            setupCheckboxList(footer.checkbox, view?.findViewById(ViewIds.remedy_footer_checkbox_list)!!)
        }
        if (!footer.actions.isNullOrEmpty()) {
            setupActionList(footer.actions, view?.findViewById(ViewIds.remedy_footer_action_list)!!)
        }
    }

    companion object {
        fun newInstance(): ChallengeFragment {
            return ChallengeFragment()
        }
    }
}
