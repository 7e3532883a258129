/*
 * Small helpers on a phone validation resource: the animation's maximum duration with a
 * caller-given fallback, and a case-insensitive check of its flow.
 */
@file:JvmName("PhoneValidationExtensionsKt")

package login.extensions

import com.quanerex.android.login.api.data.PhoneValidationResource
import com.quanerex.android.login.data.PhoneValidationLoginFlow

internal fun PhoneValidationResource.getMaxDurationOrDefault(default: Int) =
    animation?.duration?.max ?: default

internal val PhoneValidationResource.isLoginByPhone: Boolean
    get() = PhoneValidationLoginFlow.LOGIN_BY_PHONE.flow.equals(flow, true)
