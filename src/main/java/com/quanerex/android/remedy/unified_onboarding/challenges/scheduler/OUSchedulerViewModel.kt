/*
 * Backs an onboarding screen where the user builds a weekly schedule from cards: regular cards
 * that each own a set of weekdays, plus at most one holiday card, each holding time ranges.
 * initWidgets loads the starting state from the challenge model. After that, each edit finds a
 * card, copies it with changes, and hands it to saveCard, which stores it and calls refreshCards
 * to push the full list into the model's component. The derived LiveData values recompute from the
 * card map, and onClicked turns the current cards into the payload.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import viewmodel.BaseViewModel
import extensions.asLiveData
import extensions.refresh
import extensions.useValue
import app.forms.PayloadBuilder
import mapper.SchedulerMapper
import app.tracking5.ChallengeTracker
import app.tracking5.EventFilter
import app.tracking5.TrackingEventData
import validation.SavedStateHolder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardWidget
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSchedule
import java.util.UUID

internal class OUSchedulerViewModel(
    challengeResponse: ChallengeResponse,
    validationOrchestrator: SavedStateHolder,
    val componentManager: PayloadBuilder,
    tracker: ChallengeTracker,
    trackableFilter: EventFilter,
    componentInputs: Map<String, Any>
) : BaseViewModel<OUSchedule, OUSchedulerModel>(challengeResponse, validationOrchestrator, tracker, trackableFilter, componentInputs) {

    /**
     * Resolved on first read and then cached; reading it before baseModel is set throws, so every
     * member that uses it must run after initialization.
     */
    private val initializedModel by lazy {
        baseModel
            ?: throw NullPointerException(
                "OUBusinessScheduleViewModel tried to call initializedModel before initializing"
            )
    }

    // Maximum number of time ranges a single card may hold
    var maxCards = 1
        private set

    val cardWordings: ScheduleCardWidget.Wordings by lazy {
        ScheduleCardWidget.Wordings(
            initializedModel.wordings.cardTitle,
            initializedModel.wordings.daysLabel,
            initializedModel.wordings.openingTimeLabel,
            initializedModel.wordings.closingTimeLabel,
            initializedModel.wordings.allDayLabel,
            initializedModel.wordings.addTimeRangeLabel,
            initializedModel.wordings.deleteCardLabel,
            initializedModel.wordings.holidayCardTitle,
            initializedModel.wordings.invalidRangeMessage,
            initializedModel.messages
        )
    }

    private val titleData = MutableLiveData("")
    val title: LiveData<String> = titleData.asLiveData()

    private val subtitleData = MutableLiveData("")
    val subtitle: LiveData<String> = subtitleData.asLiveData()

    /**
     * Regular cards keyed by id. Edits mutate this map in place, which does not by itself notify
     * LiveData observers, so each such change is followed by refresh.
     */
    private val _regularDaysCard = MutableLiveData<MutableMap<UUID, ScheduleCardModel>>(mutableMapOf())
    val regularCards: LiveData<Map<UUID, ScheduleCardModel>> = _regularDaysCard.map { regularCardsMap ->
        regularCardsMap.toMap()
    }

    private val holidayCardData = MutableLiveData<ScheduleCardModel?>(null)
    val holidayCard: LiveData<ScheduleCardModel?> = holidayCardData.asLiveData()

    /**
     * For example, cards A{mon,tue} and B{sat} give (mon,A), (tue,A), (sat,B).
     */
    val cardList: LiveData<List<Pair<String, UUID>>> = _regularDaysCard.map { regularCardsMap ->
        regularCardsMap.toDayCardPairs()
    }

    val canAddHolidayCard: LiveData<Boolean> = holidayCard.map { holidayCard ->
        holidayCard == null
    }
    /**
     * For example, two valid cards holding four and three days give seven pairs, so no further
     * regular card is allowed.
     */
    val canAddRegularCard: LiveData<Boolean> = _regularDaysCard.map { regularCards ->
        val allCardsValid = regularCards.isEmpty() || regularCards.values.all { card ->
            card.validationState == ScheduleCardModel.State.VALID
        }

        // A week has seven days to hand out
        allCardsValid && regularCards.toDayCardPairs().size < 7
    }

    fun addTimeRange(cardId: UUID) {
        findCard(cardId)?.let { card ->
            if (card.timeRanges.size < maxCards) {
                saveCard(card.copy(timeRanges = card.timeRanges + createNewTimeRange()))
            }
        }
    }

    fun updateTimeRange(cardId: UUID, rangeId: UUID, newValue: TimeRangeModel) {
        findCard(cardId)?.let { card ->
            saveCard(
                card.copy(
                    timeRanges = when (newValue.alldayFlag) {
                        // An all-day value replaces every range, so a card with 9-12 and 14-18
                        // ends up holding only the all-day range.
                        true -> listOf(newValue)
                        // Otherwise only the matching range is swapped; an unknown rangeId leaves
                        // the ranges unchanged but still saves and refreshes.
                        false -> card.timeRanges.map { if (it.id == rangeId) newValue else it }
                    }
                )
            )
        }
    }

    fun removeTimeRange(cardId: UUID, rangeId: UUID) {
        findCard(cardId)?.let { card ->
            if (card.timeRanges.size > 1) {
                val updatedTimeRanges = card.timeRanges.filter { it.id != rangeId }
                saveCard(card.copy(timeRanges = updatedTimeRanges))
            }
        }
    }

    fun removeCard(id: UUID) {
        // A matching holiday card is removed outright, while regular cards are removed only while
        // more than one remains.
        if (holidayCard.value?.id == id) {
            holidayCardData.value = null
            refreshCards()
            return
        }
        _regularDaysCard.value.useValue {
            if (entries.size > 1) {
                remove(id)
                _regularDaysCard.refresh()
                refreshCards()
            }
        }
    }

    override fun registerUserComponents() {
        baseModel.useValue { updateComponent(component) }
    }

    override fun initWidgets() {
        baseModel.useValue {
            // associateBy keeps the last card when the model has duplicate ids.
            _regularDaysCard.value = regularCardModels.associateBy { it.id }.toMutableMap()
            holidayCardModel?.let { holidayCardData.value = it }
            titleData.value = wordings.title
            subtitleData.value = wordings.subtitle
            maxCards = maxTimeRanges
            refreshCards()
        }
    }

    fun toggleDay(cardId: UUID, dayId: String) {
        updateCardDays(dayId, cardId)
        refreshCards()
    }

    private fun saveCard(card: ScheduleCardModel) {
        // A regular card is stored under its id, replacing a card with the same id or adding a new
        // entry, which is how addRegularCard inserts cards.
        if (card.isHolidayCard) {
            holidayCardData.value = card
        } else {
            _regularDaysCard.value!![card.id] = card
            _regularDaysCard.refresh()
        }
        refreshCards()
    }

    /**
     * Rebuilds every regular card so each day belongs to at most one card. The target card gains
     * the day if it lacked it, and every other card loses it, as does the target if it already had
     * it. For example, with A{mon} and B{tue}, toggling mon on B gives A{} and B{tue,mon}, and
     * toggling it again gives B{tue}.
     */
    private fun updateCardDays(dayId: String, cardId: UUID) {
        _regularDaysCard.value = _regularDaysCard.value!!.values
            .map inner@{ card ->
                val containsSelectedDay = card.selectedDaysIds.contains(dayId)
                val selectedDays = when (card.id == cardId && !containsSelectedDay) {
                    true -> card.selectedDaysIds + dayId
                    false -> card.selectedDaysIds - dayId
                }
                return@inner card.copy(selectedDaysIds = selectedDays)
            }
            .associateBy { it.id }
            .toMutableMap()
    }

    override fun onClicked(action: TrackingEventData?) {
        super.onClicked(action)
        // The payload is built only when the component is valid; it contains the regular cards in
        // map order together with the current holiday card, which may be null.
        if (initializedModel.component.isValid()) {
            regularCards.value.useValue {
                payloadData.value = componentManager.build(
                    initializedModel.component.id,
                    values.toList(),
                    holidayCard.value
                )
            }
        }
    }

    fun addHolidayCard() {
        // Only possible while no holiday card exists; the new card starts with one default range.
        if (canAddHolidayCard.value == true) {
            val timeRange = listOf(createNewTimeRange())
            saveCard(
                ScheduleCardModel(
                    isHolidayCard = true,
                    timeRanges = timeRange
                )
            )
        }
    }

    fun addRegularCard() {
        if (canAddRegularCard.value == true) {
            val timeRange = listOf(createNewTimeRange())
            saveCard(
                ScheduleCardModel(
                    timeRanges = timeRange
                )
            )
        }
    }

    /**
     * Counts regular cards only; the holiday card is not included.
     */
    fun hasMultipleCards(): Boolean = _regularDaysCard.value!!.entries.size > 1

    val weekDays get() = initializedModel.weekDays

    private fun findCard(cardId: UUID): ScheduleCardModel? {
        // The holiday card is matched first; for an unknown id the map lookup returns null, and
        // callers then skip the edit.
        return if (holidayCardData.value?.id == cardId) {
            holidayCardData.value
        } else {
            _regularDaysCard.value!![cardId]
        }
    }

    private fun refreshCards() {
        val regularCardList = _regularDaysCard.value?.values.orEmpty()
        // When a holiday card is present, it is appended after all the regular cards.
        val newCardList = holidayCardData.value?.let {
            regularCardList + it
        } ?: regularCardList.toList()
        initializedModel.component.updateChildren(newCardList)
        notifyChange(initializedModel.components)
    }

    companion object {
        // Pairs every selected day with the id of the card it belongs to
        fun Map<UUID, ScheduleCardModel>.toDayCardPairs(): List<Pair<String, UUID>> =
            values.map { card ->
                card.selectedDaysIds.map { dayId -> Pair(dayId, card.id) }
            }.flatten()
    }

    override fun getChallengeClass() = OUSchedule::class.java

    override fun createModel(ouChallenge: OUSchedule): OUSchedulerModel =
        SchedulerMapper.toSchedulerModel(ouChallenge)

    private fun createNewTimeRange() = TimeRangeModel(
        startTime = initializedModel.defaultRange.startTime,
        endTime = initializedModel.defaultRange.endTime
    )
}
