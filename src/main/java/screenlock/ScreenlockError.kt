package screenlock

import java.io.Serializable

/**
 * Why a screen-lock validation did not pass, as the re-authentication reports it.
 */
open class ScreenlockError(
    val errorCode: Int = -5,
    val errorMessage: String = "The screen lock was not passed.",
) : Serializable
