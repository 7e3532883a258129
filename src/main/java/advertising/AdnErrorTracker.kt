/*
 * Sends ad-template failures to error tracking, based on a remote feature flag that is read once
 * and cached for the life of the process. When the flag is on, the original throwable is recorded
 * with a small attribute map. When it is off, most paths fall back to a breadcrumb, and
 * reportError also logs a warning. reportLoadError always adds a breadcrumb whatever the flag
 * says. reportResultFailure and reportTemplateError do nothing when the flag is off.
 */
package advertising

import app.logging.ContainerHolder
import app.ui.getIdentifier
import ads.analytics.AdLogger
import errortracking.Breadcrumb as Breadcrumb2
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateWrapper
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.app_monitoring.core.services.errortracking.BreadcrumbType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

 object AdnErrorTracker {

    /**
     * The flag is checked on first access only, so a change to it is not seen until the process
     * restarts.
     */
    private val errorTrackingEnabled: Lazy<Boolean> = lazy { isErrorTrackingFlagOn() }

    /**
     * This method ignores the flag and always adds a breadcrumb. A null argument shows as "null"
     * in the message text but as "unknown" in the attributes (TemplateType.UNKNOWN for the type).
     */
    fun reportLoadError(
        error: Throwable,
        imageUrl: String? = null,
        templateId: String? = null,
        templateType: String? = null
    ) {
        ContainerHolder.getConfig().addBreadcrumb(
            Breadcrumb2(
                message = "An error occurred loading imageUrl: $imageUrl , templateId: $templateId, templateType: $templateType",
                type = BreadcrumbType.CUSTOM,
                attributes = mapOf(
                    "imageUrl" to (imageUrl ?: "unknown"),
                    "templateId" to (templateId ?: "unknown"),
                    "templateType" to (templateType ?: TemplateType.UNKNOWN),
                    "errorMessage" to (error.message ?: "unknown"),
                    "errorCause" to (error.cause?.message ?: "unknown"),
                    "errorClass" to error.javaClass.name
                )
            )
        )
    }

    fun reportError(
        message: String,
        error: Throwable,
        adUnit: String?,
    ) {
        // Flag on: the error itself is recorded with only the message and ad unit. Flag off: the
        // error's message, cause and class survive only as breadcrumb attributes and in the
        // warning log.
        if (isErrorTrackingEnabled()) {
            ContainerHolder.getConfig().recordError(
                error = error,
                attributes = mapOf(
                    "message" to message,
                    "ad_unit" to (adUnit ?: "unknown")
                )
            )
        } else {
            val breadcrumb = Breadcrumb2(
                message,
                type = BreadcrumbType.CUSTOM,
                attributes = mapOf(
                    "ad_unit" to (adUnit ?: "unknown"),
                    "errorMessage" to (error.message ?: "unknown"),
                    "errorCause" to (error.cause?.message ?: "unknown"),
                    "errorClass" to error.javaClass.name
                )
            )
            ContainerHolder.getConfig().addBreadcrumb(breadcrumb)
            // The original error is wrapped as the cause of a new Exception carrying the message,
            // so the logged warning keeps both texts.
            AdLogger.logWarning(
                adUnit = adUnit ?: "unknown",
                message = message,
                exception = Exception(message, error),
                attributes = mapOf(
                    "ad_unit" to (adUnit ?: "unknown"),
                    "errorMessage" to (error.message ?: "unknown"),
                    "errorCause" to (error.cause?.message ?: "unknown"),
                    "errorClass" to error.javaClass.name
                )
            )
        }
    }

    /**
     * The first call triggers the flag lookup in isErrorTrackingFlagOn, and every later call
     * returns that cached answer.
     */
    internal fun isErrorTrackingEnabled(): Boolean = errorTrackingEnabled.value

    private fun isErrorTrackingFlagOn(): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSync(
            "adn_error_tracking_enabled",
            false
        )
    }

    fun reportLifecycleError(
        error: Throwable,
        templateId: String? = null,
        templateType: String? = null
    ) {
        // This uses the same split as reportError but with no warning log, and a fixed message
        // naming the lifecycle observer.
        if (isErrorTrackingEnabled()) {
            ContainerHolder.getConfig().recordError(
                error = error,
                attributes = mapOf(
                    "message" to "An error occurred on AdnComponentView lifecycle observer",
                    "templateId" to (templateId ?: "unknown"),
                    "templateType" to (templateType ?: "unknown")
                )
            )
        } else {
            ContainerHolder.getConfig().addBreadcrumb(
                Breadcrumb2(
                    message = "An error occurred on AdnComponentView lifecycle observer",
                    type = BreadcrumbType.CUSTOM,
                    attributes = mapOf(
                        "templateId" to (templateId ?: "unknown"),
                        "templateType" to (templateType ?: "unknown"),
                        "errorMessage" to (error.message ?: "unknown"),
                        "errorCause" to (error.cause?.message ?: "unknown"),
                        "errorClass" to error.javaClass.name
                    )
                )
            )
        }
    }

    fun reportResultFailure(
        e: Throwable?,
        wrapper: AdnTemplateWrapper? = null,
        containerId: String? = null
    ) {
        // When the flag is off, result failures are dropped entirely, with no breadcrumb either.
        if (!isErrorTrackingEnabled()) return

        // A null throwable is replaced by a new Exception whose message embeds the wrapper's
        // string form, so a record is always sent.
        ContainerHolder.getConfig().recordError(
            e ?: Exception("Result Failure, for adnTemplate: $wrapper"),
            attributes = mapOf(
                "containerId" to (containerId ?: "unknown"),
                "templateId" to (wrapper?.adnTemplate?.getIdentifier() ?: "unknown"),
                "templateType" to (wrapper?.adnTemplate?.template ?: TemplateType.UNKNOWN)
            )
        )
    }

    fun reportTemplateError(
        error: Throwable,
        template: AdnTemplate?
    ) {
        // Like reportResultFailure, this leaves no trace at all when the flag is off.
        if (!isErrorTrackingEnabled())
            return

        ContainerHolder.getConfig().recordError(
            error,
            attributes = mapOf(
                "templateId" to (template?.getIdentifier() ?: "unknown"),
                "templateType" to (template?.template ?: TemplateType.UNKNOWN)
            )
        )
    }

}
