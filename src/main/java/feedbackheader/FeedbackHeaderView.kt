package feedbackheader

import android.view.View

/**
 * The header a feedback screen shows: its model and an optional view under it (written from its
 * caller).
 */
class FeedbackHeaderView(val model: FeedbackHeaderModel, val body: View?)
