package feedbackheader

/**
 * What a feedback screen's header says: its title and, optionally, a description (written from
 * its caller).
 */
data class FeedbackHeaderModel(val title: String?, val description: DescriptionModel? = null)
