package com.quanerex.android.authentication.valmevex.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Exception thrown when Single Sign-On data is required but not available.
 *
 * This exception extends [TrackableException].
 */
class SingleSignOnDataRequiredException : TrackableException("SSO Data is required")
