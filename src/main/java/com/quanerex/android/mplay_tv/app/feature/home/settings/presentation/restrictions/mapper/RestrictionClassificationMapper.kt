/*
 * Turns a user-preferences response into a RestrictionClassification made of a short rating code
 * and a localized description. The public toPresentation extension runs both private formatters
 * inside DataTransformationTracker. Callers must have the mapper in scope, for example through
 * with(mapper), and call it from a coroutine.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.presentation.restrictions.mapper

import android.content.Context
import com.quanerex.android.mplay_tv.app.common.contentrating.ContentRating
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import mplay.contentrating.findRating
import app.resources.StringResources
import app.restriction.RestrictionClassification

class RestrictionClassificationMapper(private val context: Context) {

    /**
     * Returns the ATP value unchanged and otherwise puts "+" in front of the stored rating, so a
     * rating X gives "+X". A null rating falls back to the R18 value.
     */
    private fun UserPreferencesResponse.formatRating(): String = when {
        allowedContentRating == ContentRating.ATP.value -> ContentRating.ATP.value
        else -> "+${allowedContentRating ?: ContentRating.R18.value}"
    }

    private fun UserPreferencesResponse.formatClassification(isLogged: Boolean): String {
        return if (isLogged) {
            val rating = allowedContentRating?.findRating()
            // The when has no else branch, so it must list every ContentRating case and a new
            // rating fails to compile until it is mapped. A missing or unmatched rating shows the
            // all-ages text.
            val resId = when (rating) {
                ContentRating.R12, ContentRating.R14, ContentRating.R16 -> StringResources.restrictionClassificationMinimumAge
                ContentRating.R18 -> StringResources.restrictionClassificationAdult
                ContentRating.ATP, null -> StringResources.restrictionClassificationAllAges
            }
            context.resources.getString(resId, rating?.value)
        } else {
            // Logged-out users get one fixed text whatever rating they have stored.
            context.resources.getString(StringResources.restrictionClassificationLoggedOut)
        }
    }

    suspend fun UserPreferencesResponse.toPresentation(
        isLogged: Boolean,
        origin: String = "Unknown",
        variant: String? = null
    ): RestrictionClassification {
        return DataTransformationTracker.trackDataTransformation(
            "restriction_classification",
            1,
            origin,
            variant
        ) {
            RestrictionClassification(formatRating(), formatClassification(isLogged))
        }
    }
}
