/*
 * Shows a focusable user card in one of three states: a named profile, a token without a profile,
 * or a logged-out prompt with an icon. The card inflates its own layout and starts in the
 * unfocused style. Callers then drive it through bindUser, setOpen and applyFocusStyle, which act
 * only when the binding exists and return it. setOpen reads the session text that bindUser wrote,
 * so bindUser should run first for the prompt to appear when the card opens.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.user

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.UserCardBinding
import app.resources.ColorIds
import app.resources.StringResources
import app.resources.ColorIds as ColorTokens
import app.data.AttrsUserComponent
import app.data.AttrsUserComponentImage

class UserComponent(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var binding: UserCardBinding? = null

    init {
        if (binding == null) {
            binding = UserCardBinding.inflate(LayoutInflater.from(context), this, true)
        }
        // Focusable by default; setFocusActivation can turn this off later.
        isFocusable = true
        // Applies the unfocused look, so the card is styled before any focus change arrives.
        applyFocusStyle(false)
    }

    fun setOpen(open: Boolean): UserCardBinding? {
        return binding?.apply {
            if (open) {
                userComponentNameText.visibility = VISIBLE
                // The session prompt reappears only when bindUser left text in it, and only the
                // logged-out branch writes that text.
                userComponentInitSessionText.visibility = if (!userComponentInitSessionText.text.isNullOrEmpty()) VISIBLE else GONE
            } else {
                userComponentNameText.visibility = GONE
                userComponentInitSessionText.visibility = GONE
            }
        }
    }

    fun bindUser(attrs: AttrsUserComponent): UserCardBinding? {
        return binding?.apply {
            // isEmpty() != true is also true for a null fullName, so such a profile takes this
            // branch and its name text becomes null.
            if (attrs.user?.userProfile != null && attrs.user?.userProfile?.fullName?.isEmpty() != true) {
                // Shows only the first word, so "First Middle Last" becomes "First".
                userComponentNameText.text = attrs.user?.userProfile?.fullName?.split(" ")?.first()
                userComponentInitSessionText.text = ""
                userComponentIcon.visibility = View.GONE
            } else if (attrs.hasToken) {
                userComponentNameText.text = ""
                userComponentInitSessionText.text = ""
                userComponentIcon.visibility = View.GONE
            } else {
                userComponentNameText.text = context.getString(StringResources.loggedOutName)
                userComponentInitSessionText.text = context.getString(StringResources.initSession)
                userComponentIcon.visibility = View.VISIBLE
            }

            // Runs in every branch; without a thumbnail, the image view shows initials or a
            // default avatar instead.
            userImage.bindImage(
                AttrsUserComponentImage(
                    image = attrs.user?.userProfile?.thumbnailUrl,
                    name = attrs.user?.userProfile?.fullName
                )
            )
        }
    }

    /**
     * Switches the stroke, photo opacity, name colour and icon tint between the focused and
     * unfocused looks.
     */
    fun applyFocusStyle(hasFocus: Boolean): UserCardBinding? {
        return binding?.apply {
            if (hasFocus) {
                card.setStrokeColor(context.getColor(ColorIds.focusedStrokeColor))
                userImage.alpha = 1f
                userComponentNameText.setTextColor(context.getColor(ColorIds.focusedTextColor))
                // Removes the darkening tint that the unfocused branch sets.
                userComponentIcon.clearColorFilter()
            } else {
                card.setStrokeColor(context.getColor(ColorTokens.unfocusedStrokeColor))
                userImage.alpha = 0.8f
                userComponentNameText.setTextColor(context.getColor(ColorIds.unfocusedTextColor))
                // icono: tinte oscuro (#44000000)
                userComponentIcon.setColorFilter(Color.parseColor("#44000000"), android.graphics.PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    fun setFocusActivation(canLogin: Boolean?) {
        // Only an explicit false disables focus; null or true leaves the card focusable.
        isFocusable = canLogin != false
    }
}
