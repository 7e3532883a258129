/*
 * A Toolbar that styles itself at construction from `ToolbarSettings.getConfiguration()` and
 * manages navigation through `NavigationAction` objects. `applyNavigationAction` maps an `Action`
 * to one such object and stores it. `setNavigationAction` then installs that object's icon and a
 * single click listener. The listener calls the action's own listener first, then every listener
 * added through `addNavigationClickListener`. Title styling and accessibility go through the first
 * TextView child, and each of those steps is skipped when there is none. `iconColor` tints both
 * menu icons and navigation icons.
 */
package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import com.quanerex.android.jaltebex.utils.ThemeUtils
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action
import app.brivilix.CrashReporter
import app.feature.flags.FeatureFlags
import navigationicon.NavigationIconProvider
import toolbarresources.Attrs
import toolbarresources.Colors
import toolbarresources.Dimens
import toolbarresources.Strings
import toolbarsettings.ToolbarSettings

class MeliToolbar(context: Context, attrs: AttributeSet) : Toolbar(context, attrs) {

    /**
     * Initial value only; `applyDefaultStyle` in `init` overwrites it from the configuration.
     */
    private var titleSize = resources.getDimension(Dimens.toolbarTitleSize)
    /**
     * Declared before `init`, so it is set before `applyDefaultStyle` runs.
     */
    private var titleColor = ThemeUtils.getColorFromAttribute(
        context,
        Attrs.toolbarTitleColor,
        ResourcesCompat.getColor(resources, Colors.toolbarTitleColor, context.theme)
    )
    /**
     * Starts from the same attribute as the title colour, then `applyDefaultStyle` replaces it
     * with the configuration's title colour.
     */
    private var iconColor = ThemeUtils.getColorFromAttribute(
        context,
        Attrs.toolbarTitleColor,
        ResourcesCompat.getColor(resources, Colors.toolbarTitleColor, context.theme)
    )
    /**
     * Stays `NoneNavigationAction` until `applyNavigationAction` is called.
     */
    private var navigationActionState: NavigationAction = NoneNavigationAction()

    internal val navigationAction: Action
        get() = navigationActionState.action

    /**
     * Kept across `applyNavigationAction` calls, because the installed click listener reads this
     * list at click time. Duplicates are allowed.
     */
    private val navigationClickListeners = ArrayList<OnClickListener>()

    init {
        // Runs after the fields above are initialised, because it reads and overwrites them.
        applyDefaultStyle(context)
    }

    /**
     * @return navigation click listeners size
     */
    val navigationClickListenerSize: Int
        get() = navigationClickListeners.size

    /**
     * Returns the first TextView child in child order, or null. `applyDefaultStyle` first makes
     * the title non-empty, so the Toolbar has a title view for this lookup to find.
     */
    private val toolbarTextView: TextView?
        get() {
            var toolbarTextView: TextView? = null
            val size = childCount
            for (i in 0 until size) {
                val view = getChildAt(i)
                if (view is TextView) {
                    toolbarTextView = view
                    break
                }
            }
            return toolbarTextView
        }

    private lateinit var customView: View

    /**
     * @return custom view or throws exception
     */
    fun getCustomView(): View {
        if (!::customView.isInitialized) {
            // Thrown whenever `customView` has not been assigned.
            throw ExceptionInInitializerError("The customView reference is not initialized, therefore the customView can not be returned")
        }
        return customView
    }

    private fun setNavigationAction(navigationAction: NavigationAction) {
        // Replaces any previous icon and navigation click listener.
        navigationIcon = navigationAction.navigationIcon
        setNavigationOnClickListener {
            // The action's listener may be null; the registered listeners still run after it, in
            // insertion order.
            navigationAction.navigationListener?.onClick(it)
            for (listener in navigationClickListeners) {
                listener.onClick(it)
            }
        }
    }

    fun addNavigationClickListener(listener: OnClickListener) {
        navigationClickListeners.add(listener)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Every title change re-evaluates whether the title view is exposed to accessibility
        // services.
        updateTitleAccessibility(title)
    }

    fun updateTitleAccessibility(title: CharSequence?) {
        when {
            // Only a single space counts. The " " placeholder set by `ensureTitleNotEmpty` is
            // hidden, while "  " (two spaces) is treated as a real title.
            title == null || title.isEmpty() || title == " " -> {
                // If title is null, empty, or a space, we hide it from accessibility services
                toolbarTextView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            else -> {
                // If title is provided, make it accessible
                toolbarTextView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }

    /**
     * Applies the default style preset to this MeliToolbar
     */
    fun applyDefaultStyle(context: Context) {
        // Must run first so a title view exists for the size, font and heading steps below.
        ensureTitleNotEmpty()
        // Icons use the configured title colour, so menu and navigation icons match the title.
        iconColor = ThemeUtils.getColorFromAttribute(context, ToolbarSettings.getConfiguration().titleColorRes(), ResourcesCompat.getColor(resources, Colors.toolbarTitleColor, context.theme))
        setTitleSize(ToolbarSettings.getConfiguration().titleSizeRes())
        setTitleColorInt(ThemeUtils.getColorFromAttribute(context, ToolbarSettings.getConfiguration().titleColorRes(), ResourcesCompat.getColor(resources, Colors.toolbarTitleColor, context.theme)))
        setBackgroundInt(ThemeUtils.getColorFromAttribute(context, ToolbarSettings.getConfiguration().backgroundColorRes(), ResourcesCompat.getColor(resources, Colors.toolbarBackgroundColor, context.theme)))
        // Goes through the overridden `setElevation`, so a zero dimension becomes 0.1.
        elevation = resources.getDimension(ToolbarSettings.getConfiguration().elevationRes())
        setContentInsetStartWithNavigation(0)
        applyTitleFont(context, ToolbarSettings.getConfiguration().titleFontRes())
        navigationContentDescription = context.getString(Strings.navigationContentDescription)

        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        toolbarTextView?.applyAccessibilityHeading()
    }

    private fun TextView.applyAccessibilityHeading() {
        // API 28 and up has the platform heading flag; older versions get a delegate instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isAccessibilityHeading = true
        } else {
            setAccessibilityHeading(this)
        }
    }

    internal fun setAccessibilityHeading(view: View) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                info.isHeading = true
                // Announces the Toolbar's title as read when the node info is built.
                info.text = title
            }
        })
    }

    /**
     * Does nothing when there is no title view. A missing font resource is reported and replaced
     * by the default typeface.
     */
    fun applyTitleFont(context: Context, font: Int) {
        toolbarTextView?.let {
            try {
                it.typeface = ResourcesCompat.getFont(context, font)
            } catch (e: Resources.NotFoundException) {
                CrashReporter.recordException(TrackableException("Font resource not found " + e.message))
                it.typeface = Typeface.DEFAULT
            }
        }
    }

    fun tintMenuItemIcon(@IdRes menuItemIdRes: Int, @ColorInt iconColorRes: Int = iconColor) {
        // Throws when the id is not in the current menu. Items without an icon are left untouched.
        val menuItem = menu.findItem(menuItemIdRes)
            ?: throw Resources.NotFoundException("The icon id reference does not exist. You must add an existing icon id")
        menuItem.icon?.let {
            // Mutating first keeps the tint from spreading to other users of the same drawable.
            it.mutate()
            it.setTint(iconColorRes)
        }
    }

    private fun ensureTitleNotEmpty() {
        // This assignment goes through the overridden `setTitle`, so the placeholder is also
        // hidden from accessibility.
        if (title.isNullOrEmpty()) title = " "
    }

    fun setBackground(@ColorRes backgroundColor: Int) {
        // Resolves a colour resource id against the current theme; `setBackgroundInt` takes an
        // already-resolved ARGB value.
        background = ColorDrawable(ResourcesCompat.getColor(resources, backgroundColor, context.theme))
    }

    fun setBackgroundInt(@ColorInt backgroundColor: Int) {
        background = ColorDrawable(backgroundColor)
    }

    fun setBackground(backgroundColor: String) {
        // Prepends "#" only when missing, so "FF0000" and "#FF0000" both parse to red. Unlike
        // `setTitleColor(String)`, a parse failure is not caught here.
        background = ColorDrawable(Color.parseColor("#".takeUnless {
            backgroundColor.startsWith("#")
        }.orEmpty() + backgroundColor))
    }

    fun setTitleSize(@DimenRes textSizeDimen: Int) {
        // Stored in pixels and applied with `COMPLEX_UNIT_PX`, so the text size is not scaled a
        // second time.
        titleSize = resources.getDimension(textSizeDimen)
        toolbarTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
    }

    override fun setElevation(elevation: Float) {
        // Floors elevation at 0.1, so 0 or -4 become 0.1 while 2 stays 2.
        super.setElevation(maxOf(elevation, 0.1f))
    }

    fun setNavigationIcon(action: Action) {
        // Only the icon changes; state and listener stay as they are. When no drawer is available,
        // DRAWER falls back to BACK here, whereas `applyNavigationAction` maps it to NONE.
        val navigationAction = if (!ToolbarSettings.isDrawerAvailable() && action == Action.DRAWER) {
            Action.BACK
        } else action

        navigationIcon = NavigationIconProvider.getIcon(context, iconColor, navigationAction)
    }

    /**
     * Sets the navigation action according to the given [Fragment].
     */
    fun setNavigationIcon(fragment: Fragment) {
        val featureFlagsInstance = FeatureFlags
        // The order matters: an unsupported context gives DRAWER before the tag override is
        // checked. `requireContext` and `requireActivity` throw if the fragment is not attached.
        val enumAction = when {
            !featureFlagsInstance.isSupported(fragment.requireContext()) -> Action.DRAWER
            featureFlagsInstance.isOverridden(fragment.tag) -> Action.NONE
            else -> Action.BACK
        }
        applyNavigationAction(fragment.requireActivity(), enumAction)
    }

    fun applyNavigationAction(activity: Activity, enumAction: Action) {
        val action = when {
            // Without a drawer, DRAWER becomes NONE, so `setupDrawer` is never called in that
            // case.
            !ToolbarSettings.isDrawerAvailable() && enumAction == Action.DRAWER -> Action.NONE
            else -> enumAction
        }

        navigationActionState = when (action) {
            Action.BACK -> BackNavigationAction(iconColor, activity)
            Action.CLOSE -> CloseNavigationAction(iconColor, activity)
            Action.NONE -> NoneNavigationAction()
            Action.DRAWER -> {
                // The drawer is set up before its navigation action is created.
                ToolbarSettings.setupDrawer(activity, this)
                DrawerNavigationAction(iconColor, activity)
            }
        }

        navigationActionState.let {
            setNavigationAction(it)
        }
    }

    fun setTitleColor(@ColorRes textColorRes: Int) {
        // Resolves the color resource, then repaints the title and subtitle like setTitleColorInt.
        titleColor = ResourcesCompat.getColor(resources, textColorRes, context.theme)
        setTitleTextColor(titleColor)
        setSubtitleTextColor(titleColor)
    }

    fun setTitleColorInt(@ColorInt textColorRes: Int) {
        // Also stores the colour in `titleColor`.
        titleColor = textColorRes
        setTitleTextColor(titleColor)
        setSubtitleTextColor(titleColor)
    }

    fun setTitleColor(textColorStr: String) {
        // An empty string is ignored. Otherwise it must already be a full colour string, because
        // no "#" is added here.
        if (textColorStr.isEmpty()) return

        // This local shadows the field, so the stored `titleColor` is not updated by this
        // overload.
        val titleColor = try {
            Color.parseColor(textColorStr)
        } catch (iae: IllegalArgumentException) {
            CrashReporter.recordExceptionWithTag(
                    "Invalid color",
                    textColorStr,
                    TrackableException("MeliToolbar: setTitleColor was called with an invalid color", iae)
            )
            return
        }

        setTitleTextColor(titleColor)
        setSubtitleTextColor(titleColor)
    }

    override fun inflateMenu(menuRes: Int) {
        // After inflating, every item is tinted with `iconColor` through `tintMenuItemIcon`.
        super.inflateMenu(menuRes)
        (0 until menu.size()).forEach { position ->
            tintMenuItemIcon(menu.getItem(position).itemId)
        }
    }

    companion object
}
