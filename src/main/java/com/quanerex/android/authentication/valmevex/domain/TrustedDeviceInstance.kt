/*
 * Holds one shared storage object and wraps each trusted-user use case in a lazy holder around it.
 * Every use case made here therefore works on the same instance, and each is built only on first
 * access.
 */
package com.quanerex.android.authentication.valmevex.domain

import androidx.lifecycle.a0_2

import com.quanerex.android.authentication.valmevex.domain.usecase.LoadTrustedUserDataUseCase
import com.quanerex.android.authentication.valmevex.domain.usecase.RemoveUserFromTrustedListUseCase
import com.quanerex.android.authentication.valmevex.domain.usecase.SaveTrustedUserUseCase

import usecase.GetTrustedUsersListUseCase

object TrustedDeviceInstance {
    /**
     * Created once when the object is first touched; all four use cases below receive this same
     * instance.
     */
    val trustedUserStorage: a0_2 = a0_2(0)

    val loadTrustedUserDataUseCase: Lazy<LoadTrustedUserDataUseCase> =
        lazy { LoadTrustedUserDataUseCase(trustedUserStorage) }

    val getTrustedUsersListUseCase: Lazy<GetTrustedUsersListUseCase> =
        lazy { GetTrustedUsersListUseCase(trustedUserStorage) }

    val removeUserFromTrustedListUseCase: Lazy<RemoveUserFromTrustedListUseCase> =
        lazy { RemoveUserFromTrustedListUseCase(trustedUserStorage) }

    val saveUserIdIntoTrustedList: Lazy<SaveTrustedUserUseCase> =
        lazy { SaveTrustedUserUseCase(trustedUserStorage) }
}
