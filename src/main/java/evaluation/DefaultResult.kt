package evaluation

import com.quanerex.android.remote.configuration.keepnite.ResultType

/**
<<<<<<< HEAD
 * A flag result that carries the caller's default value.
 */
data class DefaultResult(
    override val name: String,
    override val value: Boolean
) : ResultType {
    override val detail: String get() = "default"
=======
 * The caller's default, given when no source answers for the flag.
 */
class DefaultResult(override val name: String, override val value: Boolean) : ResultType {
    override val detail: String get() = "DEFAULT"
>>>>>>> part/events
}
