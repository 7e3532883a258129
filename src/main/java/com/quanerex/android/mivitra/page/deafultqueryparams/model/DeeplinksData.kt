/*
 * Serializable model of one deeplink config, where path, alias and subdomain may be null and
 * params defaults to an empty map.
 */
package com.quanerex.android.mivitra.page.deafultqueryparams.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable
import java.util.HashMap

@Model
internal data class DeeplinksData(
    val path: String?,
    val params: HashMap<String, String> = hashMapOf(),
    val alias: String?,
    val subdomain: String?
) : Serializable
