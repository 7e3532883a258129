/*
 * Shows a challenge's schedule as card widgets in two containers, one for holiday cards and one
 * for regular-day cards, and keeps them in step with the view model. registerObservers subscribes
 * to the view model's card, selected-day, button text and button visibility streams. Card updates
 * reconcile the shown widgets against the new state, matching them by the card UUID stored in each
 * widget's tag. As every widget's delegate, the fragment forwards user edits back to the view
 * model, which then emits new state through the same observers. Container and button views are
 * looked up from rootView on first use and cached in the nullable fields.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardWidget
import extensions.observeNonNull
import extensions.useValue
import java.util.UUID
import app.resources5.DimenIds
import app.resources5.StringIds
import app.resources5.ViewIds
import app.debug.FragmentUtils

class OUSchedulerFragment : BaseFragment<OUSchedulerViewModel>(), ScheduleCardWidget.Delegate {

    /**
     * Null until the first lookup; a failed findViewById leaves the field null, so the next access
     * searches again.
     */
    private var holidayContainer: LinearLayout? = null
    private var regularContainer: LinearLayout? = null
    private var holidayButton: AndesButton? = null
    private var regularButton: AndesButton? = null

    /**
     * Built on first card add and reused: full width, wrapped height and a top margin from a
     * dimension resource. The single instance is passed to every addView call.
     */
    private val cardMargin: LinearLayout.LayoutParams by lazy {
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, resources.getDimensionPixelSize(DimenIds.cardTopMargin), 0, 0)
        }
    }

    override fun getLayoutId(): Int = StringIds.schedulerLayout

    /**
     * ViewModelProvider uses the factory only when this fragment has no view model of this class
     * yet; otherwise it returns the existing instance.
     */
    override fun createViewModel(response: ChallengeResponse): OUSchedulerViewModel {
        return ViewModelProvider(
            this,
            OUSchedulerViewModelFactory(response)
        ).get(OUSchedulerViewModel::class.java)
    }

    override fun registerObservers() {
        viewModel.holidayCard.observeNonNull(this) { holidayCard ->
            FragmentUtils.runOnUiThreadSafe(this) {
                val holidayContainer =
                    holidayContainer ?: rootView.findViewById<LinearLayout>(ViewIds.holidayCardContainer)
                        .also { this.holidayContainer = it }

                holidayContainer?.let { container ->
                    when {
                        // A null card clears the container and hides it.
                        holidayCard == null -> {
                            container.removeAllViews()
                            container.visibility = View.GONE
                        }
                        // Same id already shown: the existing widget gets the new model instead of
                        // being rebuilt.
                        container.hasCardInContainer(holidayCard.id) -> {
                            container.findCardWidget(holidayCard.id).updateModel(holidayCard)
                        }
                        else -> context?.let { ctx ->
                            val widget = newCardWidget(holidayCard, ctx, emptyList())
                            // New id: the widget gets an empty selected-day list and the container
                            // is shown.
                            container.addCardToContainer(widget, holidayCard.id)
                            container.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // Reconciles the regular widgets with the map of cards keyed by card id. Example: widgets
        // tagged A and B with map keys B and C delete A, update B and create C.
        viewModel.regularDaysCard.observeNonNull(this) { regularDayCardDictionary ->
            FragmentUtils.runOnUiThreadSafe(this) {
                val regularDayCardContainer = getRegularContainer() ?: return@runOnUiThreadSafe

                // Keys left in this list after the scan have no widget yet and get one below
                val cardsToCreate = regularDayCardDictionary.keys.toMutableList()

                val widgetsToProcess = mutableListOf<ScheduleCardWidget>()
                val widgetsToDelete = mutableListOf<ScheduleCardWidget>()

                // Children that are not ScheduleCardWidget are skipped. The tag is the card UUID
                // set by addCardToContainer, so it can be used directly as a map key.
                regularDayCardContainer.children.mapNotNull { c -> c as? ScheduleCardWidget }.forEach { view ->
                    cardsToCreate.remove(view.tag)

                    if (regularDayCardDictionary.containsKey(view.tag)) {
                        widgetsToProcess.add(view)
                    } else {
                        widgetsToDelete.add(view)
                    }
                }

                // Stale widgets are removed before updates and creation, so lookups by id see only
                // live cards.
                widgetsToDelete.forEach {
                    regularDayCardContainer.removeView(it)
                }

                widgetsToProcess.forEach { view ->
                    regularDayCardDictionary[view.tag].useValue {
                        // Looks the widget up again by the model's id, which matches the tag
                        // because cards are added under their own id.
                        regularDayCardContainer.findCardWidget(this.id).updateModel(this)
                    }
                }

                // Days are taken from the whole map but passed only to new widgets. Existing
                // widgets get theirs from the selectedDays observer.
                val selectedDays = OUSchedulerViewModel.flattenDays(regularDayCardDictionary)

                // New widgets are appended in the map's key iteration order.
                cardsToCreate.forEach { cardId ->
                    regularDayCardDictionary[cardId].useValue {
                        context?.let { ctx ->
                            val widget =
                                newCardWidget(this, ctx, selectedDays)
                            regularDayCardContainer.addCardToContainer(widget, this.id)
                        }
                    }
                }
            }
        }

        // Unlike the other observers, this one calls the widgets directly, without
        // runOnUiThreadSafe.
        viewModel.selectedDays.observeNonNull(this) { selectedDays ->
            val regularDayCardContainer = getRegularContainer() ?: return@observeNonNull
            regularDayCardContainer.children.mapNotNull { c -> c as? ScheduleCardWidget }.forEach {
                it.setAvailableDays(selectedDays)
            }
        }

        viewModel.title.observeNonNull(this) {
            FragmentUtils.runOnUiThreadSafe(this) {
                // Each emission sets the holiday button text and replaces its click listener.
                getHolidayButton().useValue {
                    text = it
                    setOnClickListener {
                        viewModel.addHolidayCard()
                    }
                }
            }
        }

        viewModel.subtitle.observeNonNull(this) {
            FragmentUtils.runOnUiThreadSafe(this) {
                // Each emission sets the regular button text and replaces its click listener.
                getRegularButton().useValue {
                    text = it
                    setOnClickListener {
                        viewModel.addRegularCard()
                    }
                }
            }
        }

        viewModel.canAddRegularCard.observeNonNull(this) {
            FragmentUtils.runOnUiThreadSafe(this) {
                getRegularButton().useValue {
                    // Hidden buttons are GONE, so they take no layout space.
                    visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }

        viewModel.canAddHolidayCard.observeNonNull(this) {
            FragmentUtils.runOnUiThreadSafe(this) {
                getHolidayButton().useValue {
                    visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onRangeChanged(
        cardId: UUID,
        rangeId: UUID,
        newValue: TimeRangeModel
    ) {
        // Each delegate callback forwards the card and range ids unchanged; the view model's new
        // state comes back through the observers.
        viewModel.updateTimeRange(cardId, rangeId, newValue)
    }

    override fun removeTimeRange(
        cardId: UUID,
        rangeId: UUID
    ) {
        viewModel.removeTimeRange(cardId, rangeId)
    }

    override fun onDayToggled(cardId: UUID, dayId: String) {
        viewModel.toggleDay(cardId, dayId)
    }

    override fun onAddHours(cardId: UUID) {
        viewModel.addTimeRange(cardId)
    }

    override fun onDeleteCard(cardId: UUID) {
        viewModel.removeCard(cardId)
    }

    override fun getMaxRanges(): Int = viewModel.getMaxCards()

    /**
     * Widgets may delete a card only while the view model reports more than one card.
     */
    override fun canDeleteCard(): Boolean {
        return viewModel.hasMultipleCards()
    }

    /**
     * If no child has the tag, the null result is cast to a non-null type and throws. Both callers
     * check first, through hasCardInContainer or the map keys.
     */
    private fun LinearLayout.findCardWidget(cardId: UUID) =
        this.children.firstOrNull { it.tag == cardId }.run {
            this as ScheduleCardWidget
        }

    private fun getHolidayButton(): AndesButton? {
        return holidayButton ?: rootView.findViewById<AndesButton>(ViewIds.addHolidayCardButton)
            .also { this.holidayButton = it }
    }

    private fun getRegularButton(): AndesButton? {
        return regularButton ?: rootView.findViewById<AndesButton>(ViewIds.addRegularCardButton)
            .also { this.regularButton = it }
    }

    // Tags the card with its id and replaces any card already shown under that id
    private fun LinearLayout.addCardToContainer(card: View, cardId: UUID) {
        card.tag = cardId
        // Removes any child already tagged with this id so the id never appears twice.
        removeCardView(cardId)
        addView(card, getCardMargin())
    }

    /**
     * Only the first child with a matching tag is removed.
     */
    private fun LinearLayout.removeCardView(cardId: UUID) {
        children.find { it.tag == cardId }?.let {
            removeView(it)
        }
    }

    private fun LinearLayout.hasCardInContainer(cardId: UUID) = children.any { it.tag == cardId }

    private fun getCardMargin() = cardMargin

    private fun getRegularContainer(): LinearLayout? {
        return regularContainer ?: rootView.findViewById<LinearLayout>(ViewIds.regularDayCardContainer)
            .also { this.regularContainer = it }
    }

    /**
     * Each widget gets its model, the selected days, the view model's wordings and calendar days,
     * and this fragment as its delegate.
     */
    private fun newCardWidget(
        card: ScheduleCardModel,
        ctx: Context,
        selectedDays: List<Pair<String, UUID>>
    ) = ScheduleCardWidget(
        ctx,
        card,
        selectedDays,
        viewModel.getWordings(),
        this@OUSchedulerFragment,
        viewModel.getCalendarDays()
    )

}
