/*
 * Shows a restriction notice made of a tinted background, an icon and a message, all picked by the
 * RestrictedInformationType in the attributes. applyAttributes runs setupType, which calls
 * tintBackground, setIcon and setTextResource for that type, and all types use the same background
 * color. The last message id is kept so that setStringValue can refill its format argument later.
 * The binding is inflated in init, which runs after the property initializers.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.restricted

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import compat.ColorResolver
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import androidx.appcompat.content.res.AppCompatResources
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringResources
import privolix.AttrsRestrictedInformationComponent as RestrictedInformationAttrs
import app.ui.binding.PlayerThumbnailBinding

class RestrictedInformationComponent(
        context: Context,
        attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    var binding: PlayerThumbnailBinding? = null
    /**
     * Holds the message resource most recently shown. It stays null until setTextResource gets a
     * non-null id, and until then setStringValue does nothing.
     */
    var textResource: Int? = null

    private fun setupType(attrs: RestrictedInformationAttrs) {
        val type = attrs.type

        val textSpecialLive = StringResources.liveEventRestrictedMessage
        // For live events, NOT_LOGGED and NOT_ATP_MLB swap their usual message for the live-event
        // one, while the other types ignore the content type.
        val isLiveEvent = attrs.contentType == ContentTypes.LIVE_EVENT

        when (type) {
            RestrictedInformationType.NOT_LOGGED -> {
                tintBackground(ColorIds.restrictedBackground)
                setIcon(DrawableIds.restrictedIcon)
                setTextResource(if (isLiveEvent) textSpecialLive else StringResources.notLoggedMessage)
            }
            RestrictedInformationType.NBCU_NOT_LOGGED -> {
                tintBackground(ColorIds.restrictedBackground)
                setIcon(DrawableIds.nbcuIcon)
                setTextResource(StringResources.nbcuNotLoggedMessage)
            }
            RestrictedInformationType.NBCU_BLOCK -> {
                tintBackground(ColorIds.restrictedBackground)
                setIcon(DrawableIds.nbcuIcon)
                // Only NBCU_BLOCK passes stringValue, which fills the message's format argument.
                setTextResource(StringResources.nbcuBlockMessage, attrs.stringValue)
            }
            RestrictedInformationType.NOT_ATP_MLB -> {
                tintBackground(ColorIds.restrictedBackground)
                setIcon(DrawableIds.restrictedIcon)
                setTextResource(if (isLiveEvent) textSpecialLive else StringResources.notAtpMlbMessage)
            }
            RestrictedInformationType.UNDER_AGE_BLOCK -> {
                tintBackground(ColorIds.restrictedBackground)
                setIcon(DrawableIds.restrictedIcon)
                setTextResource(StringResources.underAgeBlockMessage)
            }
        }
    }

    fun applyAttributes(attrs: RestrictedInformationAttrs): RestrictedInformationAttrs {
        setupType(attrs)
        return attrs
    }

    /**
     * Sets the same resolved color on both the thumbnail's background and the root's background
     * when each is a GradientDrawable, and leaves a background of any other type unchanged.
     */
    fun tintBackground(color: Int) = binding?.apply {
        val shapeDrawableMediumRadius =
                (binding?.thumbnail?.background as? GradientDrawable)
        val shapeDrawableFullRadius = (binding?.root?.background as? GradientDrawable)
        shapeDrawableMediumRadius?.setColor(ColorResolver.getColor(context, color))
        shapeDrawableFullRadius?.setColor(ColorResolver.getColor(context, color))
    }

    fun setIcon(drawable: Int) = binding?.apply {
        thumbnail.setImageDrawable(AppCompatResources.getDrawable(context, drawable))
    }

    fun setTextResource(textResource: Int?, stringValue: String? = null) {
        // A null id returns early and leaves both the shown text and the stored textResource as
        // they were.
        if (textResource == null) return

        binding?.apply {
            // title is read with a safe call, so when it is null the text is skipped, but
            // textResource is still updated.
            title?.text = context.resources.getString(textResource, stringValue ?: "")
        }
        this.textResource = textResource
    }

    fun setStringValue(stringValue: String) {
        setTextResource(textResource, stringValue)
    }

    init {
        if (binding == null) {
            val inflater = LayoutInflater.from(context)
            binding = PlayerThumbnailBinding.inflate(inflater, this, true)
        }
    }
}
