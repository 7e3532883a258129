/*
 * Pairs optional single sign-on data with optional user data; either may be null.
 */
package com.quanerex.android.login.valmevex.data.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.login.api.data.RequestSsoData
import com.quanerex.android.login.api.data.RequestUserData

@Model
data class ValmeVexInformation(
    val singleSignOnData: RequestSsoData?,
    val userData: RequestUserData?
)
