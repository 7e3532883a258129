/*
 * Sets up the page toolbar and status bar from a single "setup_bar" request. executeWithArgs gets
 * the toolbar API, the menu controller and the activity from the component, and returns the
 * TOOLBAR_API_TAG error if any of them is missing. It then applies title, bar color, status bar
 * color, elevation, left button style, right button icon and content color in that fixed order.
 * Each step does nothing when its argument is absent. A rejected value throws
 * SetUpBarActionException, whose message becomes the error result. Steps that ran before a failure
 * keep their effect.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.bar

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.api.WebKitViewBridge
import com.quanerex.android.mivitra.core.action.api.WebViewApi
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.api.PullRefreshController
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import resource.utils.resolveColor
import utils.isHexColorCode

class SetUpBarAction : ZendaRaAction {

    companion object

    private val actionName: String = "setup_bar"
    private val actionType: ActionContext = ActionContext.COMMAND
    override val actionScope: ActionContext
        get() = actionType

    override val action: String
        get() = actionName

    override suspend fun execute(request: NativeActionRequest, context: WebKitNativeComponent): JsResult {
        return executeWithArgs(request, context as WebKitNativeComponent)
    }

    /**
     * Wraps the request arguments as typed properties; every property may be null, and each setter
     * treats null as leaving that setting unchanged.
     */
    class BarArgs(private val args: NativeActionArgs) {

        val useWebTitle by args.nullableField<Boolean>("use_web_title")

        // Literal "null" fragments are stripped from the title
        val barTitle: String?
            get() {
                // The delegate is declared inside the getter, so the field is read again every
                // time barTitle is accessed, and setupTitle accesses it several times.
                val value by args.nullableField<String>("bar_title")
                // Every "null" substring is removed: for example "nullMovies" becomes "Movies",
                // and a plain "null" becomes an empty string.
                return value?.replace("null", "")
            }

        val barColor by args.nullableField<String>("bar_color")

        val barContentColor by args.nullableField<String>("bar_content_color")

        val barElevation by args.nullableField<String>("bar_elevation")

        val leftButtonStyle by args.nullableField<String>("bar_left_button_style")

        val statusBarColor by args.nullableField<String>("status_bar_color")

        val rightButtonIcon by args.nullableField<String>("bar_right_button_icon")

        val rightButtonSRLabel by args.nullableField<String>("bar_right_button_srlabel")
    }

    internal suspend fun executeWithArgs(
        request: NativeActionRequest,
        component: WebKitNativeComponent
    ): JsResult {
        // retrieve the arguments from the request
        val args = BarArgs(request.args)

        // check the features that will be active
        val toolbar = component.getToolBarCall()
        val menu = component.getMenuCall()
        val activity = component.activity
        // Both wrappers use the same web view: the bridge is only used to load the right button
        // icon, and the api is only used to fetch the page title.
        val webKitViewBridge = WebKitViewBridge(component.webView)
        val webViewApi = WebViewApi(component.webView)

        // check for null elements. It's considered a corrupted state
        if (toolbar == null || menu == null || activity == null) {
            return JsResult.error(ZendaRaStrings.TOOLBAR_API_TAG)
        }

        // Steps run in this order and stop at the first exception. Earlier toolbar changes are not
        // undone, so a bad content color still leaves the new title and bar color in place.
        try {
            //set up title
            setupTitle(webViewApi,toolbar ,args)
            //set up bar color
            setBarColor(activity, toolbar, args)
            //set up status bar color
            setStatusBarColor(activity, menu, args)
            //set up bar elevation
            setBarElevation(activity, toolbar, args)
            //set up left button style
            setLeftButtonStyle(toolbar, args)
            //set up right button icon
            setupRightButtonIcon(activity, toolbar, webKitViewBridge, args)
            //set up bar content color
            setBarContentColor(activity, toolbar, args)
        } catch (exception: SetUpBarActionException) {
            return JsResult.error(exception.message)
        } catch (ex: Exception) {
            // Any other exception, such as a failed dimension lookup in setBarElevation, is also
            // reported with the color message.
            return JsResult.error("The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color.")
        }

        return JsResult.success()
    }

    private fun setStatusBarColorFromName(
        activity: FragmentActivity,
        color: String,
        menu: PullRefreshController
    ) {
        // The activity serves as the Context for the lookup; a null result throws, which ends the
        // whole setup.
        val statusBarColor = resolveColor(activity, color)
        if (statusBarColor != null) {
            menu.setStatusBarColor(statusBarColor, activity)
        } else {
            throw SetUpBarActionException("The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color.")
        }
    }

    private fun setBarColorByName(context: Context, barColorName: String, toolbar: ToolBarApi) {
        // Same pattern as the status bar: resolve the name, apply it, or throw
        // SetUpBarActionException when resolveColor returns null.
        val barColor = resolveColor(context, barColorName)
        barColor?.let {
            toolbar.setBarColor(it)
        } ?: throw SetUpBarActionException("The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color.")
    }

    private fun setBarContentColorByName(
        context: Context,
        barContentColorName: String,
        toolbar: ToolBarApi
    ) {
        val barContentColor = resolveColor(context, barContentColorName)
        barContentColor?.let {
            toolbar.setBarContentColor(it)
        } ?: throw SetUpBarActionException("The 'color' must be a string in hexadecimal format RRGGBB or a valid Andes UI Color.")

    }

    private fun setBarContentColor(context: Context, toolbar: ToolBarApi, args: BarArgs) {
        // A null or empty value leaves the content color unchanged; the unbraced if covers both
        // the hex branch and the name branch.
        args.barContentColor?.let { barContentColor ->
            if (barContentColor.isNotEmpty())
                if (isHexColorCode(barContentColor)) {
                    toolbar.setBarContentColorHex(barContentColor)
                } else {
                    setBarContentColorByName(context, barContentColor, toolbar)
                }
        }
    }

    private fun setBarColor(context: Context, toolbar: ToolBarApi, args: BarArgs) {
        args.barColor?.let { barColor ->
            if (barColor.isNotEmpty()) {
                if (isHexColorCode(barColor)) {
                    toolbar.setBarColorHex(barColor)
                } else {
                    setBarColorByName(context, barColor, toolbar)
                }
            }
        }
    }

    private fun setBarElevation(context: Context, toolbarApi: ToolBarApi, args: BarArgs) {
        val elevation = args.barElevation
        if (elevation != null) {
            // getDimension returns pixels. "none" sets elevation 0, while "default" and any other
            // string both use this value.
            val barDimension = context.resources.getDimension(R.dimen.mods_bar_padding)
            if (elevation == "none") {
                toolbarApi.setElevation(0f)
            } else if (elevation == "default") {
                toolbarApi.setElevation(barDimension)
            } else {
                toolbarApi.setElevation(barDimension)
            }
        }
    }

    private fun setLeftButtonStyle(toolbarApi: ToolBarApi, args: BarArgs) {
        val leftButtonStyle = args.leftButtonStyle
        if (leftButtonStyle != null) {
            // The check is made on the mapped value, so any input that maps to DRAWER is refused,
            // and the message shows the original string.
            val mappedValue = ToolbarActionMapper.mapToAction(leftButtonStyle)
            if (mappedValue != ToolbarConfiguration.Action.DRAWER) {
                toolbarApi.setLeftButtonStyle(mappedValue)
            } else throw SetUpBarActionException(
                String.format(
                    "The option '%s' is not available for setup.",
                    leftButtonStyle
                )
            )
        }
    }

    private suspend fun setupRightButtonIcon(
        context: Context,
        toolbar: ToolBarApi,
        webKitViewBridge: WebKitViewBridge,
        args: BarArgs
    ) {
        args.rightButtonIcon?.let {
            if (it.isNotEmpty()) {
                val rightButtonSR = args.rightButtonSRLabel
                // A false result aborts setup with the ODR message; rightButtonSRLabel may be null
                // and is passed to loadRightButtonIcon unchanged.
                if (toolbar.loadRightButtonIcon(it, rightButtonSR, context, webKitViewBridge).not()) {
                    throw SetUpBarActionException("ODR resource not found, check if exists or is valid.")
                }
            }
        }
    }

    /**
     * Here menuApi is the activity. Hex strings are passed to setStatusBarColor as raw text, and
     * other strings are resolved to a color first.
     */
    private fun setStatusBarColor(menuApi: FragmentActivity, menu: PullRefreshController, args: BarArgs) {
        args.statusBarColor?.let { statusBarColor ->
            if (statusBarColor.isNotEmpty()) {
                if (isHexColorCode(statusBarColor)) {
                    menu.setStatusBarColor(statusBarColor, menuApi)
                } else {
                    setStatusBarColorFromName(menuApi, statusBarColor, menu)
                }
            }
        }
    }

    private suspend fun setupTitle(
        webViewApi: WebViewApi,
        toolbar: ToolBarApi,
        args: BarArgs,
    ){
        // With both arguments absent, or with no title and useWebTitle false, the title is left
        // alone. For example, title "Home" with useWebTitle true sets "Home", while an empty title
        // with useWebTitle true sets the page's web title.
        if (args.barTitle == null && args.useWebTitle == null) return
        if (args.barTitle == null && args.useWebTitle == false) return
        if (args.useWebTitle == true) {
            if (args.barTitle.isNullOrEmpty()) {
                val title = webViewApi.getWebTitleAsync()
                toolbar.setTitle(title)
            } else {
                toolbar.setTitle(args.barTitle)
            }
        } else {
            // Also reached when useWebTitle is null or false and a title is present; that title is
            // set as given, even when empty.
            toolbar.setTitle(args.barTitle)
        }
    }

    /**
     * executeWithArgs catches this type separately, so its message reaches the caller unchanged.
     */
    class SetUpBarActionException(message: String) : Exception(message)
}
