/*
 * A linear layout that inflates a tag layout into itself, holding a data text and a clickable
 * action text. The constructor inflates the layout, finds both text views by id, and then reads
 * the enabled attribute from XML, in that order. Callers set the data text through tagDataText.
 * The action's text, description, color and click listener are set through the two setters.
 */
package com.quanerex.android.login_components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.jaltebex.utils.ColorResolver
import loginresources.LoginComponentsLayouts
import loginresources.LoginTagColors
import loginresources.LoginTagViewIds
import loginresources.LoginTagViewStyleable
import java.util.Locale

/**
 * Component to throw tag actions.
 */
class LoginTagView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Result of inflating with this as root, so it is this view with the layout attached.
     */
    private val rootView: View

    /* Dynamic access to action text view. */
    val tagActionView: SelteTec

    /* Dynamic access to data text view. */
    val tagDataView: SelteTec

    /**
     * Set from the enabled style attribute, true when the attribute is absent; null only before
     * init runs.
     */
    var enabled: Boolean? = null

    init {
        val inflater = LayoutInflater.from(context)
        this.rootView = inflater.inflate(LoginComponentsLayouts.loginTagView, this)

        // Both lookups assign to non-null properties, so a missing id fails while the view is
        // being built.
        this.tagActionView = this.rootView.findViewById<SelteTec>(LoginTagViewIds.tagAction)
        this.tagDataView = this.rootView.findViewById<SelteTec>(LoginTagViewIds.tagData)

        // Runs after the views are found; defStyle 0 means no theme default style attribute is
        // used.
        readStyleAttributes(attrs, 0)
    }

    /**
     * Backed only by the data view; the getter returns whatever text that view currently shows.
     */
    var tagDataText: String
        get() {
            return this.tagDataView.text.toString()
        }
        set(data) {
            this.tagDataView.text = data
        }

    private fun readStyleAttributes(attrs: AttributeSet, defStyle: Int) {
        // The trailing 0 means no default style resource, so only XML attributes and the theme
        // supply values.
        val tagViewAttrs = context.obtainStyledAttributes(
            attrs,
            LoginTagViewStyleable.LoginTagView,
            defStyle,
            0
        )

        this.enabled = tagViewAttrs.getBoolean(LoginTagViewStyleable.LoginTagView_enabled, true)

        // The typed array must be recycled after reading, and no value can be read from it
        // afterward.
        tagViewAttrs.recycle()
    }

    /**
     * Set action text.
     *
     * @param text the action text.
     */
    fun setTagActionText(text: String) {
        this.tagActionView.text = text
        // Lowercased with the US locale, so the description does not vary with device language.
        this.tagActionView.contentDescription = text.lowercase(Locale.US)
        // The action color is applied again on every call, so it overrides any color set earlier.
        this.tagActionView.setTextColor(ColorResolver.getColor(this.tagActionView.context, LoginTagColors.actionText))
    }

    /**
     * Set listener to action button
     *
     * @param listener the click listener.
     */
    fun setOnLoginTagViewClickListener(listener:OnClickListener) {
        this.tagActionView.setOnClickListener(listener)
    }
}
