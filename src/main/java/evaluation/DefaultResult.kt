package evaluation

import com.quanerex.android.remote.configuration.keepnite.ResultType

/**
 * A flag result that carries the caller's default value.
 */
data class DefaultResult(
    override val name: String,
    override val value: Boolean
) : ResultType {
    override val detail: String get() = "default"
}
