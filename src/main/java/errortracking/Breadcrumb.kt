/*
 * Holds one breadcrumb: a required message, an optional view and attributes, and a type that
 * defaults to CUSTOM.
 */
package errortracking

import com.quanerex.android.app_monitoring.core.services.errortracking.BreadcrumbType

data class Breadcrumb(
    val message: String,
    val view: String? = null,
    val type: BreadcrumbType = BreadcrumbType.CUSTOM,
    val attributes: Map<String, Any>? = null
)
