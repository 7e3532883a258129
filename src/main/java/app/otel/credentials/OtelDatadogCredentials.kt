package app.otel.credentials

import app.credentials.AppCredential

/**
 * OpenTelemetry's Datadog credentials; the defaults are placeholders.
 */
class OtelDatadogCredentials(
    token: String = "YOUR_DATADOG_API_KEY",
    applicationId: String = "YOUR_DATADOG_APPLICATION_ID"
) : AppCredential(applicationId, token)
