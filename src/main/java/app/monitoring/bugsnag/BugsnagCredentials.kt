package app.monitoring.bugsnag

import app.credentials.AppCredential

/**
 * Bugsnag's credentials; the defaults are placeholders, like DatadogCredentials'.
 */
class BugsnagCredentials(
    apiKey: String = "YOUR_BUGSNAG_API_KEY",
    applicationId: String = "YOUR_BUGSNAG_APPLICATION_ID"
) : AppCredential(applicationId, apiKey)
