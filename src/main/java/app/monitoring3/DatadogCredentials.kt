/*
 * Holds the client token and application id for the monitoring SDK, with value equality over both
 * fields.
 */
package app.monitoring3

import app.credentials.AppCredential

/**
 * The superclass receives the two values in the order (applicationId, clientToken), which is the
 * reverse of the parameter order here.
 */
class DatadogCredentials(

    // === DATADOG CREDENTIALS === //

    private val clientToken: String = "YOUR_DATADOG_CLIENT_TOKEN",

    private val applicationId: String = "YOUR_DATADOG_APPLICATION_ID"

    // === DATADOG CREDENTIALS === //

) : AppCredential(applicationId, clientToken) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatadogCredentials) return false

        if (clientToken != other.clientToken) return false
        if (applicationId != other.applicationId) return false

        return true
    }

    /**
     * Uses the usual 31 multiplier over the same two fields that equals compares, so equal
     * credentials always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = clientToken.hashCode()
        result = 31 * result + applicationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DatadogSDKCredentials(clientToken=$clientToken, applicationId=$applicationId)"
    }

}
