package user

import com.quanerex.android.authentication.Authentication

/**
 * The signed-in user's id, or null when no one is signed in.
 */
class UserIdProvider {

    fun getUserId(): String? = Authentication.getUserId()
}
