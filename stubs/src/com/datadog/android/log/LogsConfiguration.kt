/*
 * Stand-in for Datadog's logs configuration (dd-sdk-android-logs, not served).
 */
package com.datadog.android.log

class LogsConfiguration private constructor() {
    class Builder {
        fun build() = LogsConfiguration()
    }
}
