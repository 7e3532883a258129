package com.quanerex.android.login

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children
import app.clickable.ClickableText
import app.intent2.PackageIntent as DeepLinkIntent
import app.listeners.LogEvent as LogEvent2
import app.logging.ContainerHolder
import app.login.tracking2.DefaultLoginTracker
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import java.util.Locale
import base.LoginActivity
import snackbar.ErrorSnackbar
import text.placeholder.PlaceholderText
import compat.ColorResolver
import views.ViewUtils

/**
 * Handles the UI for the login flow.
 */
internal class ConstrainedLoginView(
    private val components: LoginViewComponents,
    private val activity: LoginActivity,
    private val platform: Platform,
) {

    private val tracker = DefaultLoginTracker()

    private val themeColors = PlatformColorResolver(activity)
    private val activeColor = themeColors.getBackgroundColor(platform)
    private val inactiveColor = ColorResolver.getColor(activity.applicationContext, ColorIds.INACTIVE_BACKGROUND)

    /**
     * Guards both fades so a repeated keyboard change does not replay the color animation or
     * callbacks.
     */
    private var isFadedIn: Boolean = false
    /**
     * Counts layout-triggered adjustments; the first one is skipped so the initial layout does not
     * move the content.
     */
    private var fieldChangeCount = 0
    private var touchBlocked = false

    init {
        components.scrollView.isFocusableInTouchMode = true
        components.scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        // Returning true consumes the touch, so the scroll view ignores drags while the field is
        // shifted up in portrait; the value is read on every event.
        components.scrollView.setOnTouchListener { _, _ -> touchBlocked }
    }

    /**
     * Fade in Action Bar
     */
    private fun fadeInActionBar() {
        if (!isFadedIn) {
            animateBackgroundColor(inactiveColor, activeColor)
            setToolbarImportance(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
            // Only the tint and title color are guarded; a missing resource is logged as a warning
            // and the fade still completes and notifies the activity.
            try {
                val resolvedColor = themeColors.resolveColor(platform, true, activity)
                activity.supportActionBarView.navigationIcon?.setTint(resolvedColor)
                val titleColor = themeColors.getTextColor(platform)
                activity.supportActionBarView.setTitleTextColor(titleColor)
            } catch (ignored: Resources.NotFoundException) {
                val logEvent = LogEvent2(LogSeverityLevel.WARN, "Login: resource not found for fade action bar.")
                ContainerHolder.getSettings().addListener(logEvent)
            }
            // The flag is set after the colors so fadeOutActionBar can undo them only once.
            isFadedIn = true
            activity.onActionBarFadedIn()
        }
    }

    /**
     * Fade out action bar
     */
    private fun fadeOutActionBar() {
        if (isFadedIn) {
            animateBackgroundColor(activeColor, inactiveColor)
            setToolbarImportance(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            val resolvedColor = themeColors.resolveColor(platform, false, activity)
            activity.supportActionBarView.navigationIcon?.setTint(resolvedColor)
            val titleColor = ColorResolver.getColor(activity.applicationContext, ColorIds.INACTIVE_TITLE)
            activity.supportActionBarView.setTitleTextColor(titleColor)
            isFadedIn = false
            activity.onActionBarFadedOut()
        }
    }

    private fun fadeInSecondaryView() {
        val fadeInAnimation = AlphaAnimation(0.0F, 1.0F).apply {
            duration = 500
            fillAfter = true
        }
        components.tertiaryButton?.let { optionalButton ->
            setButtonVisibility(View.VISIBLE)
            // The button is made visible before the animation starts so the fade is drawn.
            optionalButton.startAnimation(fadeInAnimation)
        }
    }

    private fun fadeOutSecondaryView() {
        val fadeOutAnimation = AlphaAnimation(1.0F, 0.0F).apply {
            // No duration is set, so the animation uses the platform default; fillAfter keeps it
            // transparent.
            fillAfter = true
        }
        components.tertiaryButton?.let { optionalButton ->
            optionalButton.startAnimation(fadeOutAnimation)
            // Hidden immediately after starting, so the fade-out may not be seen.
            setButtonVisibility(View.GONE)
        }
    }

    /**
     * Get the field text.
     */
    fun getFieldText(): String {
        return components.textField.text
    }

    /**
     * Forces the keyboard to hide.
     */
    fun hideKeyboard() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(components.textField.windowToken, 0)
    }

    fun isPasswordVisible(): Boolean {
        // The visible-password variation is the value set when the password is shown.
        return components.textField.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }

    /**
     * Sets importance of view for accessibility.
     *
     * @param view The view to set importance.
     * @param importance The importance value.
     */
    private fun applyTextAccessibility(view: View, importance: Int) {
        (view as? SelteTec)?.importantForAccessibility = importance
    }

    /**
     * Sets importance of the second button for accessibility.
     *
     * @param importance The importance value.
     */
    fun setDetailAccessibility(importance: Int) {
        components.tertiaryButton.importantForAccessibility = importance
    }

    /**
     * Sets the tag enabled.
     *
     * @param enabled The enabled value.
     */
    fun setTagEnabled(enabled: Boolean) {
        // The tag view takes a boxed Boolean here.
        components.tagView?.enabled = enabled
    }

    /**
     * Sets the description in the view.
     *
     * @param description The description.
     */
    fun setDescription(description: String?) {
        if (description == null) {
            // An empty argument leaves the title with no name part.
            components.titleView.text = activity.getString(LoginStrings.TITLE_WITH_NAME, "")
        } else {
            // The leading comma and space are passed in the argument so the string resource needs
            // only a single placeholder.
            components.titleView.text = activity.getString(LoginStrings.TITLE_WITH_NAME, ", $description")
        }
    }

    /**
     * Shows error for the field when information is not valid.
     *
     * @param errorMessage The error string.
     */
    fun showFieldError(errorMessage: String) {
        // Buttons are re-enabled because an error ends the pending request that disabled them.
        enableFirstButton()
        enableThirdButton()
        components.textField.state = AndesTextfieldState.ERROR
        components.textField.setHelper(errorMessage)
        // The message is announced since the helper text alone may not be read by accessibility
        // services.
        components.container.announceForAccessibility(errorMessage)
        hideKeyboard()
    }

    /**
     * Shows error for the field when information is not valid.
     *
     * @param errorMessage The error string.
     * @param redirectUri The url for the link.
     * @param challengeId The challenge id.
     * @param trackingId The tracking id.
     * @param userId The user id.
     */
    fun showFieldErrorWithLink(
        errorMessage: String,
        redirectUri: String,
        challengeId: String,
        trackingId: String,
        userId: String,
    ) {
        val errorText = PlaceholderText(errorMessage) {
            // The user id is appended as a query parameter to whatever the redirect URI already
            // carries.
            val uri = Uri.parse(redirectUri).buildUpon().appendQueryParameter("user_id", userId).build()
            val intent = DeepLinkIntent(activity, uri)
            sendTracking(challengeId, trackingId, userId)
            // The link opens a flow whose result returns to the activity under request code 1234;
            // tracking is sent before launching.
            activity.startActivityForResult(intent, 1234)
        }
        components.textField.setHelperLinks(errorText.toStyledText())
        // The plain text goes to the helper after the styled links are set, so the same message is
        // announced and shown.
        showFieldError(errorText.plainText)
    }

    /**
     * Sets the listener that will be triggered if the user clicks in the main button.
     *
     * @param listener The listener.
     */
    fun setFirstButtonListener(listener: View.OnClickListener) {
        components.primaryButton?.setOnClickListener(listener)
    }

    /***
     * Sets the listener for the secondary button.
     *
     * @param listener The listener.
     */
    fun setSecondButtonListener(listener: View.OnClickListener) {
        components.tertiaryButton.setOnClickListener(listener)
    }

    /**
     * Sets the listener for the third button.
     *
     * @param listener The listener.
     */
    fun setThirdButtonListener(listener: View.OnClickListener) {
        components.secondaryButton.setOnClickListener(listener);
    }

    /**
     * Sets the listener for the tag.
     *
     * @param listener The listener.
     */
    fun setTagListener(listener: View.OnClickListener) {
        components.tagView.setOnLoginTagViewClickListener(listener)
    }

    /**
     * Enables the password input button.
     *
     * @param isVisible Password visibility.
     * @param trackingId The tracking id.
     */
    fun setPasswordToggleEnabled(isVisible: Boolean, trackingId: String) {
        if (isVisible) {
            components.textField.setRightIcon(
                "andes_ui_visibility_off_24",
                createVisibilityListener(trackingId),
                activity.getString(LoginStrings.VISIBILITY_HIDDEN),
            )
        } else {
            components.textField.setRightContent(AndesTextfieldRightContent.INDETERMINATE)
        }
    }

    /**
     * Sets the text to the second button.
     *
     * @param text The text.
     */
    fun setButtonText(text: String) {
        components.tertiaryButton.apply {
            this.text = text
            // The lowercase content description uses Locale.US so the result does not depend on
            // the device language.
            contentDescription = text.lowercase(Locale.US)
        }
    }

    /**
     * Shows a snackbar when there is an error in the login flow.
     *
     * @param exception The [LoginRequestException] with the info of the error.
     * @param buttonText The text of the snackbar action.
     * @param listener The listener of the snackbar action.
     */
    fun showErrorSnackbar(exception: LoginRequestException, buttonText: String, listener: View.OnClickListener) {
        // Only network errors get a specific message; every other type shows the generic server
        // error.
        val message = when (exception.exceptionCode.type) {
            LoginExceptionCode.NETWORK.type -> activity.getString(LoginStrings.NETWORK_ERROR_TITLE)
            else -> activity.getString(LoginStrings.SERVER_ERROR)
        }
        showSnackbar(message, buttonText, listener)
    }

    /**
     * Shows a snackbar when there is an error in the login flow.
     *
     * @param description The string to show in the snackbar.
     * @param buttonText The text of the snackbar action.
     * @param listener The listener of the snackbar action.
     */
    private fun showSnackbar(description: String, buttonText: String, listener: View.OnClickListener) {
        hideKeyboard()
        ErrorSnackbar(
            context = activity,
            view = components.container,
            type = AndesSnackbarType.NEUTRAL,
            text = description,
            duration = AndesSnackbarDuration.INFINITE
        ).apply {
            setAction(ClickableText(buttonText, listener))
        }.show()
    }

    /**
     * Sets tag text
     *
     * @param data Tag data text
     * @param action Tag action text
     */
    fun setTagData(data: String, action: String) {
        components.tagView.tagDataText = data
        components.tagView.setTagActionText(action)
    }

    /**
     * Changes the accessibility importance of the toolbar texts.
     *
     * @param value The importance value.
     */
    fun setToolbarImportance(value: Int) {
        // Only direct children of the toolbar that are text views change; other children are left
        // as they are.
        activity.supportActionBarView.children.forEach { view ->
            applyTextAccessibility(view, value)
        }
    }

    /**
     * Enables user interaction with the field.
     *
     * @param enable Whether the loading overlay is shown, without animation.
     */
    fun enableFieldInteraction(enable: Boolean) {
        // Field interaction is always enabled here; the flag only decides whether the overlay is
        // shown without animation.
        components.container.visibility = View.VISIBLE
        components.textField.isEnabled = true
        if (enable) showLoadingOverlay(false)

        // A listener is added on every call, so repeated calls stack listeners. A bottom change is
        // treated as the keyboard opening or closing.
        components.scrollView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom) {
                // The 50 ms delay lets focus settle before the layout is adjusted.
                components.textField.postDelayed(
                    { adjustForKeyboard(components.textField.hasFocus()) }, 50,
                )
            }
        }

        components.textField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing clears any previous error so the user can type again.
                resetFieldState()
                fadeOutSecondaryView()
            } else {
                fadeInSecondaryView()
            }
            // Focus changes can reset these, so they are reapplied to keep the scroll view able to
            // take focus before its children.
            components.scrollView.isFocusableInTouchMode = true
            components.scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
    }

    /**
     * Configures the field with the behavior that corresponds to password or email.
     *
     * @param enable Whether the loading overlay is shown, without animation.
     * @param isEmail Whether the field is for email input.
     */
    fun configureField(enable: Boolean, isEmail: Boolean) {
        if (isEmail) {
            // The field type also controls the keyboard layout and masking; password mode starts
            // hidden.
            components.textField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            components.textField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        enableFieldInteraction(enable)
    }

    /**
     * Sets the button visibility.
     *
     * @param buttonVisibility The visibility to set on the button.
     */
    fun setButtonVisibility(buttonVisibility: Int) {
        components.tertiaryButton.visibility = buttonVisibility
    }

    /**
     * Sets the third button visibility.
     *
     * @param buttonVisibility The visibility to set on the third button.
     */
    fun setThirdButtonVisibility(buttonVisibility: Int) {
        components.secondaryButton.visibility = buttonVisibility
    }

    /**
     * Sets the tag visibility.
     *
     * @param buttonVisibility The visibility to set on the tag.
     */
    fun setTagVisibility(buttonVisibility: Int) {
        components.tagView.visibility = buttonVisibility
    }

    /**
     * Shows a loading overlay in the screen.
     *
     * @param animated Whether this loading overlay should show animations or not.
     */
    fun showLoadingOverlay(animated: Boolean) {
        // Interaction is disabled before the dim so taps during the fade are ignored; without
        // animation the default duration applies.
        ViewUtils.setEnabled(components.container, false)
        val containerAnimator = components.container.animate().alpha(0.3f)
        if (animated) containerAnimator.duration = 500
        containerAnimator.start()
        components.progressIndicator.visibility = View.VISIBLE
        components.progressIndicator.start()
    }

    /**
     * Sends the tracking event for the helper link click.
     *
     * @param challengeId The challenge id.
     * @param trackingId The tracking id.
     * @param userId The user id.
     */
    private fun sendTracking(challengeId: String, trackingId: String, userId: String) {
        tracker.trackIncompleteRegistration(challengeId, trackingId, userId)
    }

    /***
     * Animates the background color for the activity.
     * @param initialColor The initial color.
     * @param finalColor The final color.
     */
    private fun animateBackgroundColor(initialColor: Int, finalColor: Int) {
        val colorAnimation: ValueAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), initialColor, finalColor).setDuration(250)
        colorAnimation.addUpdateListener { animator ->
            activity.supportActionBarView.setBackgroundColor(animator.animatedValue as Int)
        }
        colorAnimation.start()
    }

    /**
     * Adjusts the view when keyboard inputs appear/disappear.
     * @param hasFocus The focus state.
     */
    private fun adjustForKeyboard(hasFocus: Boolean) {
        // The first layout change after enabling only increments the counter and moves nothing.
        if (fieldChangeCount > 0) {
            val orientation = activity.resources.configuration.orientation
            if (hasFocus && orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Visible height below the action bar, used to center the content between the
                // footer top and the overlay bottom.
                val screenHeight = (components.scrollView.height - activity.supportActionBarView.height).toFloat()
                val contentHeight = (components.overlayView.bottom - components.footerView.top).toFloat()
                // Negative offset that centers the content block. Example: screen 1000, content
                // 400, footer top 900 gives -(900 - 300) = -600.
                var scrollPoint =
                    -(components.footerView.top - (screenHeight - contentHeight) / 2)
                val focusHeight = (components.overlayView.bottom - components.titleView.top).toFloat()
                // The translation never goes less than the title bottom, so the title is at least
                // scrolled out of view.
                if (-scrollPoint < components.titleView.bottom) {
                    scrollPoint = (-components.titleView.bottom).toFloat()
                }
                // Content that fits, while the focused area does not, is centered and touch
                // scrolling is blocked.
                if (scrollPoint <= 0 && screenHeight > contentHeight && focusHeight > screenHeight) {
                    components.animateTranslationY(scrollPoint.toInt())
                    fadeInActionBar()
                    touchBlocked = true
                    // The return skips the counter increment, which only matters while it is still
                    // zero.
                    return
                } else if (screenHeight < contentHeight) {
                    components.animateTranslationY(-components.titleView.bottom)
                    fadeInActionBar()
                    touchBlocked = false
                    return
                }
            } else {
                components.animateTranslationY(0)
                fadeOutActionBar()
                touchBlocked = false
                hideKeyboard()
            }
        }
        fieldChangeCount++
    }

    private fun updateVisibilityToggle(inputType: Int, iconName: String, trackingId: String, contentDescription: String) {
        components.textField.inputType = inputType
        components.textField.setRightIcon(
            iconName,
            createVisibilityListener(trackingId),
            contentDescription,
        )
    }

    /**
     * Reset the text field content and state.
     */
    fun resetFieldState() {
        components.textField.state = AndesTextfieldState.IDLE
        components.textField.setHelper("")
    }

    /**
     * Clears the focus of the field.
     */
    fun clearFieldFocus() {
        components.textField.clearFocus()
    }

    /**
     * Creates a listener for the field right content.
     * @param trackingId The tracking id.
     */
    private fun createVisibilityListener(trackingId: String) = View.OnClickListener {
        // Each click swaps between the masked and the visible-password variation, and the icon.
        if (isPasswordVisible()) {
            tracker.trackPasswordVisibility("hidden", trackingId)
            updateVisibilityToggle(
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                iconName = "andes_ui_visibility_off_24",
                trackingId = trackingId,
                contentDescription = activity.getString(LoginStrings.VISIBILITY_HIDDEN)
            )
        } else {
            tracker.trackPasswordVisibility("showed", trackingId)
            updateVisibilityToggle(
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                iconName = "andes_ui_visibility_on_24",
                trackingId = trackingId,
                contentDescription = activity.getString(LoginStrings.VISIBILITY_SHOWN)
            )
        }
    }

    /**
     * Disables the action buttons.
     */
    fun disableButtons() {
        disableFirstButton()
        disableThirdButton()
        disableSecondButton()
    }

    /**
     * Disables the main button.
     */
    fun disableFirstButton() {
        components.primaryButton?.isEnabled = false
    }

    /**
     * Disables the secondary button.
     */
    fun disableSecondButton() {
        components.tertiaryButton?.isEnabled = false
    }

    /**
     * Disables the third button.
     */
    fun disableThirdButton() {
        components.secondaryButton?.isEnabled = false
    }

    /**
     * The footer view that the screen set on its components (setFooterAndOverlay), if any.
     */
    fun getFooterView(): View? = components.footerView

    /**
     * Hides the loading overlay in the screen.
     */
    fun hideLoadingOverlay() {
        components.progressIndicator.visibility = View.GONE
        // The animator is created before interaction is re-enabled and started after, so the
        // container becomes tappable while it fades back in.
        val containerAnimator = components.container.animate().alpha(1f).setDuration(500)
        ViewUtils.setEnabled(components.container, true)
        containerAnimator.start()
        components.progressIndicator.stop()
    }

    /**
     * Enables the action buttons.
     */
    fun enableButtons() {
        enableFirstButton()
        enableThirdButton()
        enableSecondButton()
    }

    fun enableFirstButton() {
        components.primaryButton?.isEnabled = true
    }

    fun enableSecondButton() {
        components.tertiaryButton?.isEnabled = true
    }

    fun enableThirdButton() {
        components.secondaryButton?.isEnabled = true
    }
}
