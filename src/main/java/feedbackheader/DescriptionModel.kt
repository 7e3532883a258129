package feedbackheader

/**
 * The description line of a feedback screen's header (written from its caller).
 */
data class DescriptionModel(val text: String)
