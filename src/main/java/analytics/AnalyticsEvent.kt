package analytics

/** A named analytics event with its params (written from tracking3.TrackingReporter). */
class AnalyticsEvent(val name: String, val params: Map<String, String>)
