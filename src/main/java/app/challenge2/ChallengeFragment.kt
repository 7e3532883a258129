/*
 * Shows a challenge as a list of cards above a footer list of action buttons, both driven by a
 * ChallengeViewModel. When the header is observed, the fragment also registers callbacks for the
 * view model's card and action data. Each card update builds a new ChallengeAdapter on the card
 * list, and each non-empty action update builds a new ChallengeActionsAdapter on the footer list.
 * The view's lists must exist when these callbacks run, because both lookups are force-unwrapped.
 */
package app.challenge2

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenge.BaseChallengeFragment
import app.resources5.StringIds
import app.resources5.ViewIds
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Challenge

open class ChallengeFragment : BaseChallengeFragment<ChallengeViewModel>() {

    companion object {
        fun newInstance(): ChallengeFragment {
            return ChallengeFragment()
        }
    }

    private val layoutId = StringIds.challenge_fragment

    override fun getLayoutResId(): Int = layoutId

    /**
     * The base header observation runs first, then the card and footer callbacks are added using
     * the view's lifecycle owner.
     */
    override fun observeHeader() {
        super.observeHeader()

        challengeViewModel.cardsLiveData.k(
            viewLifecycleOwner,
        ) { cardList ->
            onCardsChanged(cardList)
        }

        challengeViewModel.actionsLiveData.k(
            viewLifecycleOwner,
        ) { footer ->
            onFooterChanged(footer)
        }
    }

    override fun isResultRequired(): Boolean {
        return true
    }

    /**
     * ViewModelProvider returns the instance already stored for this fragment if one exists, so
     * the factory and its challenge are only used the first time.
     */
    override fun createChallengeViewModel(
        challenge: Challenge
    ): ChallengeViewModel {
        return ViewModelProvider(
            this,
            ChallengeViewModelFactory(challenge),
        )
            .get(ChallengeViewModel::class.java)
    }

    private fun onCardsChanged(
        cardList: ArrayList<*>?
    ) {
        setupCardList(cardList)
    }

    private fun onFooterChanged(
        footer: List<Action>
    ) {
        setupFooter(footer)
    }

    /**
     * The RecyclerView is made visible only here, so an empty footer leaves its visibility as set
     * in the layout.
     */
    private fun setupActionList(
        actionList: List<Action>,
        rvActions: RecyclerView
    ) {
        val adapterActions =
            ChallengeActionsAdapter(
                actionList,
                challengeViewModel,
                viewLifecycleOwner
            )

        rvActions.visibility = View.VISIBLE
        rvActions.adapter = adapterActions
        rvActions.layoutManager =
            LinearLayoutManager(rvActions.context)
        // Nested scrolling is turned off so that the list does not drive the parent's
        // nested-scroll handling.
        rvActions.isNestedScrollingEnabled = false
    }

    private fun setupCardList(
        cardList: ArrayList<*>?
    ) {
        val adapterCards =
            ChallengeAdapter(
                cardList,
                challengeViewModel
            )

        // Despite its name, this variable holds the card list, not the action list.
        val rvActions =
            view?.findViewById<RecyclerView>(ViewIds.card_list)

        // This throws if the fragment has no view yet or the layout lacks the card list.
        rvActions!!.visibility = View.VISIBLE
        rvActions.adapter = adapterCards
        rvActions.layoutManager =
            LinearLayoutManager(rvActions.context)
        rvActions.isNestedScrollingEnabled = false
        // A vertical divider is added between cards on every call.
        rvActions.addItemDecoration(
            DividerItemDecoration(
                rvActions.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun setupFooter(
        challengeFooter: List<Action>?
    ) {
        // A null or empty footer leaves the footer list untouched, with no adapter set.
        if (challengeFooter.isNullOrEmpty()) {
            return
        }

        val rvActions =
            view?.findViewById<RecyclerView>(ViewIds.remedy_footer_action_list)

        // This throws if the layout has no footer action list.
        setupActionList(
            challengeFooter,
            rvActions!!
        )
    }
}
