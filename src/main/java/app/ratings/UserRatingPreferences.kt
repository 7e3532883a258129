/*
 * Pairs the user's login state with their fetched preferences response.
 */
package app.ratings

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse

data class UserRatingPreferences(val isLogged: Boolean, val data: UserPreferencesResponse)
