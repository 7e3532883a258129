/*
 * Carries the state of a schedule-setup challenge: the common challenge fields pass straight to
 * BaseChallengeState, while the rest supply texts, error messages, a per-card range limit, a
 * default time range, the starting regular and holiday cards and the selectable days.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import app.base.BaseChallengeState
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.core.base.ErrorItem
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel
import com.quanerex.android.remedy.unified_onboarding.dtos.Action
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleErrorMessages
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel

/**
 * Unless one is given, the component is built from the challenge id with no validation models, and
 * it reports invalid until updateValidity is called with a list of cards.
 */
@Model
class OUSchedulerModel(
    token: String,
    trackId: String?,
    trackInitiative: String?,
    isLastChallenge: Boolean,
    validations: List<ValidationModel>,
    errors: List<ErrorItem>,
    progress: ProgressModel,
    explanation: Explanation?,
    action: Action,
    id: String,
    val wordings: SchedulerWordings,
    val messages: ScheduleErrorMessages,
    val maxRangesPerCard: Int,
    val defaultRange: TimeRangeModel,
    val initialRegularDays: List<ScheduleCardModel>,
    val initialHoliday: ScheduleCardModel?,
    val daysOfTheWeek: List<DayItemModel>,
    val component: SchedulerComponent = SchedulerComponent(id, listOf())
) : BaseChallengeState(
    token,
    trackId,
    trackInitiative,
    isLastChallenge,
    validations,
    errors,
    progress,
    explanation,
    action
)
