/*
 * Exposes data, topic and event_method from native action arguments as nullable properties
 * delegated to those arguments.
 */
package webkit.args

import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue

class EventActionArgs(args: NativeActionArgs) {
    val data: Map<*, *>? by args.nullableField("data")
    val topic: String? by args.nullableField("topic")
    val eventMethod: String? by args.nullableField("event_method")
}
