/*
 * Pulls the "call_script" and "call_placeholder" strings out of the nested "js_invocation" map; a
 * missing map or a non-string value gives null.
 */
package com.quanerex.android.mivitra.core.js

/**
 * Javascript call info
 *
 */
class JsInvocation(json: Map<*, *>) {
	val callScript: String? =
		((json["js_invocation"] as? Map<*, *>) ?: emptyMap<Any?, Any?>())["call_script"] as? String


	val callPlaceholder: String? =
		((json["js_invocation"] as? Map<*, *>) ?: emptyMap<Any?, Any?>())["call_placeholder"] as? String

	companion object
}
