/*
 * Describes one verification script as Serializable data whose fields map to the JSON keys vendor,
 * url and verification_parameters. It converts itself into an OMID VerificationScriptResource and
 * returns null, instead of throwing, when conversion fails.
 */
package com.quanerex.android.viewability.sdk.model

import com.google.gson.annotations.SerializedName
import com.iab.omid.library.mercadolibre.adsession.VerificationScriptResource
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL

/**
 * Measurement resource.
 * See [VerificationScriptResource].
 */
data class VerificationScriptWrapper(

    @SerializedName("vendor")
    val vendorKey: String? = null,

    @SerializedName("url")
    val resourceUrl: String,

    @SerializedName("verification_parameters")
    val verificationParameters: String? = null,

) : Serializable {
    companion object {
        /**
         * Built-in script that AdSession.Builder.build always places first in every session's
         * list; it has no parameters, so it converts without them.
         */
        val measurementScript = VerificationScriptWrapper(
            "exampleshop.example-omid",
            "https://static.exampleshop.example/frontend-assets/frontend-viewability/measurement-script.js",
        )
    }

    @Throws(MalformedURLException::class)
    fun toUrl() = URL(resourceUrl)

    /**
     * Any Throwable, such as a MalformedURLException from toUrl or a rejection by the library,
     * becomes null, and build drops the entry.
     */
    fun toVerificationScript() = try {
        // Parameters are only sent together with a vendor key: vendor "v" with blank parameters,
        // or parameters with no vendor, both give a URL-only resource.
        if (verificationParameters.isNullOrBlank() || vendorKey.isNullOrBlank())
            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                toUrl(),
            )
        else
            VerificationScriptResource.createVerificationScriptResourceWithParameters(
                vendorKey,
                toUrl(),
                verificationParameters,
            )
    } catch (th: Throwable) {
        null
    }
}
