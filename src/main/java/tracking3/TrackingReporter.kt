/*
 * Turns TrackingData into flat string parameters and sends them either as a GetContacts analytics
 * event or with an error report. buildParams prefixes every key unless isComposite is set, which
 * also drops executionTime. trackError uses that unprefixed form and adds the error message.
 */
package tracking3

import analytics.AnalyticsEvent
import com.quanerex.android.mobile_contacts.api.result.ContactsError
import services.ServiceLocator

object TrackingReporter {
  fun testMode(): Boolean = false

  fun prefix(): String = if (testMode()) "mobile_contacts-test_app." else "mobile_contacts."

  fun buildParams(
    trackingData: TrackingData,
    isComposite: Boolean = false
  ): MutableMap<String, String> {
    val contactsPrefix = if (!isComposite) prefix() else ""
    val params = mutableMapOf<String, String>()
    with(trackingData) {
      // A missing executionTime is sent as the text "null", because toString is called on the
      // nullable value.
      if (!isComposite) params[contactsPrefix + "executionTime"] = executionTime.toString()
      params[contactsPrefix + "invokedMethod"] = invokedMethod

      // For example, parameterUsage {"limit" to "10"} in the non-composite case gives the key
      // "mobile_contacts.parameterUsage_limit".
      parameterUsage.entries.forEach { (paramKey, paramValue) ->
        params[contactsPrefix + "parameterUsage_$paramKey"] = paramValue
      }

      teamUsage.entries.forEach { (teamKey, teamValue) ->
        params[contactsPrefix + "teamUsage_$teamKey"] = teamValue
      }
    }
    return params
  }

  fun trackEvent(trackingData: TrackingData) {
    val params = buildParams(trackingData)
    val contactsEvent = AnalyticsEvent("GetContacts", params)
    ServiceLocator.tracker().track(contactsEvent)
  }

  fun trackError(error: ContactsError, trackingData: TrackingData) {
    val params = buildParams(trackingData, true)
    params["error"] = "${error.message}"
    ServiceLocator.errorReporter().report(error, params)
  }
}
