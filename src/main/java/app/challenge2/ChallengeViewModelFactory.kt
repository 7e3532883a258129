/*
 * Builds a ChallengeViewModel around the given challenge when the requested class can hold one,
 * and throws IllegalArgumentException for any other class.
 */
package app.challenge2

import androidx.lifecycle.Q_2
import androidx.lifecycle.T_2
import com.quanerex.android.remedy.dtos.Challenge

class ChallengeViewModelFactory(
    private val challenge: Challenge,
) : T_2.b_2 {
    override fun <T: Q_2> a(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ChallengeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            ChallengeViewModel(challenge) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
