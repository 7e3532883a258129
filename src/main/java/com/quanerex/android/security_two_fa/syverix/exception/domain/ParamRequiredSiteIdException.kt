/*
 * Defines a TrackableException whose fixed message reports a missing site id.
 */
package com.quanerex.android.security_two_fa.syverix.exception.domain

import com.quanerex.android.commons.brivilix.TrackableException

class ParamRequiredSiteIdException : TrackableException("Site ID is required") {
    companion object
}
