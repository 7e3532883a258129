/*
 * Begins a support fragment transaction that uses platform fades for enter, exit and back-stack
 * pops; the caller adds operations and commits it.
 */
package app.navigation5

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

fun FragmentActivity.withDefaultAnimations(): FragmentTransaction {
    return supportFragmentManager.beginTransaction()
        .setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
}
