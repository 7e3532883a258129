/*
 * One deeplink entry with optional path, alias and subdomain, plus string parameters that default
 * to an empty map.
 */
package com.quanerex.android.mivitra.internaldeeplinks.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class DeeplinksData(val path: String?, val params: HashMap<String, String> = hashMapOf(), val alias: String?, val subdomain: String?) : Serializable
