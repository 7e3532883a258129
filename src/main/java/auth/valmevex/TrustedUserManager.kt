/*
 * Holds one process-wide TrustedDeviceLocalRepository and reaches it only through four use cases,
 * each built lazily on first use. Every public method passes its argument straight to one of those
 * use cases, so all of them read and write the same repository instance. saveUser is the only
 * suspending call.
 */
package auth.valmevex

import app.valmevex.local.TrustedDeviceLocalRepository
import com.quanerex.android.authentication.valmevex.domain.usecase.GetTrustedDevicesUseCase
import com.quanerex.android.authentication.valmevex.domain.usecase.LoadTrustedUserDataUseCase
import com.quanerex.android.authentication.valmevex.domain.usecase.RemoveUserFromTrustedListUseCase
import com.quanerex.android.authentication.valmevex.domain.usecase.SaveTrustedUserUseCase

internal object TrustedUserManager {

    /**
     * Created once when the object initialises and passed to every use case below, so all of them
     * operate on this one repository.
     */
    private val dataSource = TrustedDeviceLocalRepository()

    private val loadTrustedUserDataUseCase by lazy {
        LoadTrustedUserDataUseCase(dataSource)
    }

    private val listTrustedUsersUseCase by lazy {
        GetTrustedDevicesUseCase(dataSource)
    }

    private val removeTrustedUserUseCase by lazy {
        RemoveUserFromTrustedListUseCase(dataSource)
    }

    private val saveTrustedUserUseCase by lazy {
        SaveTrustedUserUseCase(dataSource)
    }

    fun getTrustedUsers() = listTrustedUsersUseCase.getTrustedDevices()

    fun clearTrustedUsers() {
        loadTrustedUserDataUseCase()
    }

    fun removeUser(userId: String) {
        removeTrustedUserUseCase(userId)
    }

    /**
     * Unlike removeUser, a null userId is accepted here and handed to the use case unchanged.
     */
    suspend fun saveUser(userId: String?) {
        saveTrustedUserUseCase.invoke(userId)
    }
}
