/*
 * Shows a blocker for a challenge error in one of two forms: the default layout with its own icon,
 * title, description and up to three buttons, or a feedback screen built in code from a header, an
 * optional body card and a button group. getLayoutId loads the error and chooses the layout, and
 * onViewCreated repeats the same test, so bindViews runs only on the default layout and setupViews
 * only on the feedback screen layout. All buttons and the close control route their actions
 * through performAction, which posts to an activity-scoped ActionViewModel. Subclasses supply the
 * error and the default layout id.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.analytics2.Link2 as Link
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.jaltebex.card.AndesCard
import com.quanerex.android.jaltebex.card.bodyPadding.AndesCardBodyPadding
import com.quanerex.android.jaltebex.card.hierarchy.AndesCardHierarchy
import com.quanerex.android.jaltebex.card.padding.AndesCardPadding
import com.quanerex.android.jaltebex.card.style.AndesCardStyle
import com.quanerex.android.jaltebex.card.type.AndesCardType
import com.quanerex.android.jaltebex.feedback.screen.color.AndesFeedbackScreenColor
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.ChallengeError
import com.quanerex.android.remedy.dtos.types.BlockerStyleType
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.widgets.LinkableLabel
import feedbackactions.ButtonGroupHolder
import feedbackcolor.FeedbackColor
import feedbackheader.DescriptionModel
import feedbackheader.FeedbackHeaderModel
import feedbackheader.FeedbackHeaderView
import feedbackscreen.FeedbackScreen
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import app.debug.ImageLoader
import app.resources5.ArrayIds
import app.resources5.StringIds
import app.resources5.ViewIds

abstract class ChallengeBlockerFragment : RemedyFragment() {

    /**
     * Obtained from the activity's ViewModelProvider in onActivityCreated, so actions posted here
     * reach other observers of the same ActionViewModel in that activity; it is lateinit, so
     * reading it earlier throws.
     */
    lateinit var mSharedChallengeViewModel: ActionViewModel
    /**
     * Assigned from loadChallengeError inside resolveLayoutId; every setup and bind step reads it,
     * so getLayoutId must have run before onViewCreated.
     */
    lateinit var challengeError: ChallengeError
    /**
     * Set in onCreateView and read by announce.
     */
    private lateinit var accessibilityManager: AccessibilityManager
    private lateinit var andesFeedbackScreen: FeedbackScreen
    private lateinit var feedbackHeader: FeedbackHeaderView
    private var buttonGroupHolder: ButtonGroupHolder? = null
    private var card: View? = null

    /**
     * Filled by addButton in primary, secondary, tertiary order, skipping absent actions, then
     * handed to the AndesButtonGroup in setupButtonGroup.
     */
    private val buttons = mutableListOf<AndesButton>()

    abstract fun loadChallengeError(): ChallengeError

    /**
     * Layout used when the error has DEFAULT style and isCongrats is not true.
     */
    protected abstract fun getDefaultLayoutId(): Int

    override fun getLayoutId(): Int {
        return resolveLayoutId()
    }

    private fun setupButtonGroup() {
        addButton(challengeError.primaryButton)
        addButton(challengeError.secondaryButton)
        addButton(challengeError.tertiaryButton)

        // Three buttons get the MIXED distribution, and one or two stay VERTICAL. For example,
        // only a primary and a tertiary action give a size of 2 and a vertical stack.
        val buttonGroupDistribution =
            if (buttons.size > 2) AndesButtonGroupDistribution.MIXED else AndesButtonGroupDistribution.VERTICAL

        val buttonGroup = AndesButtonGroup(requireContext(), buttons, distribution = buttonGroupDistribution)
        val action = challengeError.closeButton
        
        // Stays null when there is no close action and isCongrats is true or null, so the holder
        // then gets no close listener.
        var onClickListener: View.OnClickListener? = null
        
        action?.let {
            onClickListener = View.OnClickListener {
                performAction(action)
            }
        }
        
        // Without a close action, a non-congrats screen closes through an exit link
        if (challengeError.closeButton == null && challengeError.isCongrats == false) {
            onClickListener = View.OnClickListener {
                mSharedChallengeViewModel.postEvent(
                    Link.LinkBuilder("exit", "").build()
                )
            }
        }

        buttonGroupHolder = ButtonGroupHolder(buttonGroup = buttonGroup, onClickListener = onClickListener)
    }

    /**
     * Built only for the feedback screen layout; for non-DEFAULT styles the description is shown
     * here rather than in the header.
     */
    private fun setupBodyCard() {
        val card = AndesCard(requireContext()).apply {
            type = AndesCardType.NONE
            padding = AndesCardPadding.NONE
            style = AndesCardStyle.ELEVATED
            hierarchy = AndesCardHierarchy.PRIMARY
        }
        val cardBodyTextView = LinkableLabel(requireContext())
        cardBodyTextView.setTextAppearance(ArrayIds.card_body_text)
        cardBodyTextView.textSize = 16f
        cardBodyTextView.text = challengeError.description
        card.setBodyPadding(AndesCardBodyPadding.SMALL)
        card.setCardView(cardBodyTextView)
        this.card = card
    }

    private fun setupFeedbackHeader() {
        // Non-DEFAULT styles put the description in the body card, so the header keeps only the
        // title. DEFAULT style reaches here only for a congrats screen, which has no card, so the
        // description goes into the header, with null becoming an empty string.
        val feedbackHeaderModel = if (challengeError.style != BlockerStyleType.DEFAULT) {
            FeedbackHeaderModel(title = challengeError.title)
        } else {
            FeedbackHeaderModel(title = challengeError.title, description = DescriptionModel(challengeError.description.orEmpty()))
        }
        feedbackHeader = FeedbackHeaderView(feedbackHeaderModel, null)
    }

    private fun setupFeedbackScreen(context: Context, color: AndesFeedbackScreenColor?) {
        // A null color, passed for congrats screens, gives FeedbackColor.Default.
        val feedbackScreenColor = if (color != null) FeedbackColor.Custom(color) else FeedbackColor.Default
        // The header, card and button holder must already be built, because they are passed in as
        // they are; card and buttonGroupHolder stay null when those parts were skipped.
        andesFeedbackScreen = FeedbackScreen(context, feedbackScreenColor, feedbackHeader, card, buttonGroupHolder)
    }

    /**
     * Default handling for every button and for the close action; subclasses can override it to
     * handle actions differently.
     */
    protected open fun performAction(action: Action) {
        mSharedChallengeViewModel.postAction(action)
    }

    /**
     * A null action adds nothing, so the button count equals the number of non-null actions. The
     * button's hierarchy comes from the action's viewType through ButtonHierarchyMapper.
     */
    private fun addButton(action: Action?) {
        action?.let {
            val button = AndesButton(requireContext(), text = action.label)
            button.setOnClickListener { performAction(action) }
            button.setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action.viewType))
            buttons.add(button)
        }
    }

    /**
     * hasBody decides whether a body card is built, and the button group is built only when at
     * least one of the three actions exists. A congrats error gets the default colors whatever its
     * style; otherwise SUCCESS, WARNING and DANGER map to green, orange and red.
     */
    private fun setupViews(hasBody: Boolean) {
        setupFeedbackHeader()
        if (hasBody) {
            setupBodyCard()
        }
        if (challengeError.primaryButton != null || challengeError.secondaryButton != null || challengeError.tertiaryButton != null) {
            setupButtonGroup()
        }

        when {
            challengeError.isCongrats == true -> setupFeedbackScreen(requireContext(), null)
            else -> {
                when (challengeError.style) {
                    BlockerStyleType.SUCCESS -> setupFeedbackScreen(requireContext(), AndesFeedbackScreenColor.GREEN)
                    BlockerStyleType.WARNING -> setupFeedbackScreen(requireContext(), AndesFeedbackScreenColor.ORANGE)
                    BlockerStyleType.DANGER -> setupFeedbackScreen(requireContext(), AndesFeedbackScreenColor.RED)
                    else -> {
                        Unit
                    }
                }
            }
        }
        // The icon name is prefixed with feedback_ and loaded into the feedback screen, so the
        // screen must have been created above.
        ImageLoader.show(requireContext(), "feedback_${challengeError.icon}", andesFeedbackScreen)

        // Relies on the feedback screen layout chosen in resolveLayoutId containing
        // feedback_container; the !! throws if that view is missing.
        view?.findViewById<ConstraintLayout>(ViewIds.feedback_container)!!.addView(andesFeedbackScreen)
    }

    /**
     * Used only for the default layout, which provides the blocker_* views filled here.
     */
    private fun bindViews(view: View) {

        ImageLoader.load(requireContext(), challengeError.icon, view.findViewById(ViewIds.blocker_icon))
        view.findViewById<TextView>(ViewIds.blocker_title).text = challengeError.title
        // The title, and the description if there is one, are announced to accessibility services
        // as they are set.
        announce(challengeError.title)

        // A null description leaves that label as the layout defines it.
        challengeError.description?.let {
            view.findViewById<LinkableLabel>(ViewIds.blocker_description).apply {
                visibility = View.VISIBLE
                text = it
                announce(it)
            }
        }

        bindButton(challengeError.primaryButton, ViewIds.blocker_primary_button)
        bindButton(challengeError.secondaryButton, ViewIds.blocker_secondary_button)
        bindButton(challengeError.tertiaryButton, ViewIds.blocker_tertiary_button)
    }
    /**
     * A null action leaves the button untouched; otherwise the button is made visible, labelled
     * and wired to performAction.
     */
    private fun bindButton(action: Action?, @IdRes resid: Int) {
        action?.let {
            requireView().findViewById<AndesButton>(resid).apply {
                visibility = View.VISIBLE
                text = action.label
                setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action.viewType))
                setOnClickListener { performAction(action) }
            }
        }
    }
    /**
     * Does nothing while accessibility is off; otherwise it sends a TYPE_ANNOUNCEMENT event
     * carrying the text through the manager obtained in onCreateView.
     */
    private fun announce(announcement: String) {
        if (accessibilityManager.isEnabled) {
            AccessibilityEvent.obtain().run {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(announcement)
                accessibilityManager.sendAccessibilityEvent(this)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mSharedChallengeViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fetched before the view is created, so announce has it by the time onViewCreated binds
        // the texts.
        accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mirrors resolveLayoutId: DEFAULT style without congrats binds the default layout, and
        // everything else builds the feedback screen. Only a non-congrats error with no
        // description skips the body card; for example, a WARNING error with isCongrats null and
        // no description still builds a card with empty text.
        when {
            (BlockerStyleType.DEFAULT == challengeError.style) -> when (challengeError.isCongrats) {
                true -> setupViews(false)
                else -> bindViews(view)
            }
            (challengeError.isCongrats == false && challengeError.description == null) -> setupViews(false)
            else -> setupViews(true)
        }
    }

    // Loads the challenge error and picks the blocker layout or the feedback screen layout
    private fun resolveLayoutId(): Int {
        challengeError = loadChallengeError()
        // The default layout needs DEFAULT style and isCongrats not true. A null isCongrats
        // selects the default layout as well.
        return if ((BlockerStyleType.DEFAULT == challengeError.style) && (challengeError.isCongrats != true)) {
            getDefaultLayoutId()
        } else {
            StringIds.fragment_feedback_screen
        }
    }

    /**
     * Keeps the action bar shown for both layouts.
     */
    override fun shouldHideActionBar(): Boolean = false

    companion object
}
