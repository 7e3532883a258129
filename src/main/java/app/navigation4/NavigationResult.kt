package app.navigation4

import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum

/** Outcome of an attempt to open a URL. */
sealed class NavigationResult {
    /**
     * Success means the launch call returned, not that the target page loaded.
     */
    data class Success(val type: NavigationTypeEnum) : NavigationResult()
    /**
     * Only ActivityNotFoundException is wrapped; other exceptions propagate to the caller.
     */
    data class Error(val type: NavigationTypeEnum, val error: Exception) : NavigationResult()
}
