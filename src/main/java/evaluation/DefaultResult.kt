package evaluation

import com.quanerex.android.remote.configuration.keepnite.ResultType

/**
 * The caller's default, given when no source answers for the flag.
 */
class DefaultResult(override val name: String, override val value: Boolean) : ResultType {
    override val detail: String get() = "DEFAULT"
}
