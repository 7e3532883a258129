package app.otel.credentials

import app.credentials.AppCredential

/**
 * OpenTelemetry's New Relic credentials; the defaults are placeholders.
 */
class OtelNewRelicCredentials(
    token: String = "YOUR_NEWRELIC_LICENSE_KEY",
    applicationId: String = "YOUR_NEWRELIC_APPLICATION_ID"
) : AppCredential(applicationId, token)
