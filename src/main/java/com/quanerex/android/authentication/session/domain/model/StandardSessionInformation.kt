package com.quanerex.android.authentication.session.domain.model

import com.quanerex.android.authentication.AccessTokenEnvelope
import com.quanerex.android.authentication.valmevex.domain.model.RelatedApplication
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Model that represents the standard session information
 */
@Model
data class StandardSessionInformation(

    /**
     * The access token of the account
     */
    val token: String,

    /**
     * The scopes related to the account
     */
    val scopes: Set<String>,

    /**
     * The envelopes holding the access token of the account
     */
    val accessTokenEnvelopes: List<AccessTokenEnvelope>,

    /**
     * The applications related to the session
     */
    val relatedApplications: ArrayList<RelatedApplication>?
) {

    /**
     * Lets callers build the information without related applications, which are then null, not an
     * empty list. This keeps existing three-argument calls compiling after the fourth property was
     * added.
     */
    constructor(
        token: String,
        scopes: Set<String>,
        accessTokenEnvelopes: List<AccessTokenEnvelope>
    ) : this(token, scopes, accessTokenEnvelopes, null)
}
