/*
 * Shows a full-screen error with an image and a back-navigable toolbar. onCreate builds the view
 * first and then records a tracking event. Building the view attaches the inflated layout, paints
 * the window and the toolbar with one shared color, loads the image into the logo view and wires
 * the toolbar's back action.
 */
package com.quanerex.android.login

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.login.odr.OnDemandResourceLoader
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import compat.ColorResolver
import app.login.binding.ToolbarHeaderBinding
import app.login.tracking.LoginTracker

class EVMagicLinkErrorActivity : AppCompatActivity() {

    companion object {
        /**
         * One color resource is shared by the window and the toolbar, so the two always match.
         */
        val backgroundColorRes = ColorIds.colorFirst
    }

    val tracker = LoginTracker()
    /**
     * Inflation is deferred until first access, which happens in initViews during onCreate.
     */
    val binding: ToolbarHeaderBinding by lazy { ToolbarHeaderBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        trackScreen()
    }

    private fun initViews() {
        setContentView(binding.root)
        setWindowBackground()
        loadErrorImage()
        setupToolbar()
    }

    private fun loadErrorImage() {
        val view: ImageView = binding.logo

        // The image is fetched by resource name at runtime rather than from a bundled drawable id.
        OnDemandResourceLoader().loadResourceInto(
            resourceName = "login_ev_magiclink_error_chain",
            view = view,
        )
    }

    fun setWindowBackground() {
        window.decorView.setBackgroundColor(ColorResolver.getColor(this, backgroundColorRes))
    }

    fun setupToolbar() {
        binding.toolbar.apply {
            // set background for toolbar
            setBackgroundColor(ColorResolver.getColor(applicationContext, backgroundColorRes))

            // setup back button
            setNavigationIcon(ToolbarConfiguration.Action.BACK)
            applyNavigationAction(
                activity = this@EVMagicLinkErrorActivity,
                enumAction = ToolbarConfiguration.Action.BACK,
            )
            // The tint applies to the icon set just above; the safe call skips tinting if no icon
            // ended up set.
            navigationIcon?.setTint(getColor(ColorIds.colorThird))
        }
    }

    fun trackScreen() {
        tracker.trackNativeNotListening()
    }
}
