/*
 * Routes deeplinks for a fragment activity that hosts webkit pages, and pops its back stack on
 * request. navigate picks one of three routes. Deeplinks outside the app's webview scheme and
 * authority are launched as external activities. Deeplinks whose screens group matches the one
 * stored in the activity's intent replace the page slot fragment, and all others start a new
 * activity carrying the group. Launch failures become InvalidNavigationException, unresolved
 * external launches are also reported to WebkitIssueTracker from an IO coroutine, and after a
 * launch with shouldClose the closer callback removes the current screen.
 */
package com.quanerex.android.mivitra.page.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.quanerex.android.mivitra.core.navigation.InvalidNavigationException
import com.quanerex.android.mivitra.core.navigation.UnsafeNavigationException
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationTransition
import net.oblafen.CrossLinkLauncher
import crosslink.ProxyFlowStrategyFactory
import app.intent2.PackageIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources2.AttrIds
import resources2.ViewIds
import app.webkit2.WebkitIssueTracker
import app.webview.url.appendOrReplaceQueryParameter
import app.webview.url.hasWebviewAuthorityAndScheme
import app.webview.url.isNonHttpUri
import utils.canHandleUri
import weakref.weak
import app.webkit4.WebkitAppConfig

/**
 * Is responsible to navigate the app to the correct WebView or screen matching the deeplink provided,
 * wrapping the screen navigation and WebViews navigation in the stack.
 */
internal class DefaultNavigationStrategy(
    activity: FragmentActivity,
    private val config: WebkitAppConfig,
    private val closer: NavigationCompleteCallback
) : PageNavigator {

    /**
     * Read through the weak delegate and may be null; every use goes through ?. so calls on a
     * released activity do nothing.
     */
    private val activity: FragmentActivity? by weak(activity)
    private val screensGroup: String = config.appSchema.orEmpty()
    /**
     * Initialised from the constructor parameter, not the nullable property, so this manager is
     * fixed at construction.
     */
    private val fragmentManager = activity.supportFragmentManager
    private val proxyFlowStrategyFactory = ProxyFlowStrategyFactory()
    /**
     * SupervisorJob keeps one failed error-tracking coroutine from cancelling later ones.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The progress value is used as a count of screens to pop, measured from the top of the back
     * stack.
     */
    override fun onLoadProgress(progress: Int) {
        popBackStackFrom(progress, fragmentManager.backStackEntryCount)
    }

    @Throws(InvalidNavigationException::class, UnsafeNavigationException::class)
    override fun navigate(
        deeplink: Uri,
        shouldClose: Boolean,
        group: String?,
        transition: NavigationTransition
    ): Boolean {

        // Extras left by an earlier failed navigation are removed so they cannot attach to a later
        // report.
        clearResolutionTracking()
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            throw UnsafeNavigationException(
                "The native screen was already finishing when the push was triggered, navigation could not be executed"
            )
        }

        if (deeplink.isNonHttpUri) {
            throw InvalidNavigationException("The deeplink is not valid, check the scheme and the authority - $deeplink")
        }

        // Group of the current activity, read from the extra that startScreenActivity and
        // onRedirect write; null when the intent has no such extra.
        val stackFragmentActivity = activity?.intent?.extras?.getString(WEBKIT_SCREEN_GROUP_PARAM)
        val urlFragmentActivity = resolveScreensGroup(deeplink, group)

        // With group "cart" the deeplink gains or replaces screens_group=cart; with no group from
        // either source it is left unchanged.
        val finalDeeplink = urlFragmentActivity?.let {
            deeplink.appendOrReplaceQueryParameter(WEBKIT_SCREEN_GROUP_PARAM, it)
        } ?: deeplink

        try {
            when {
                // The external route receives the original deeplink, without the added group
                // parameter.
                !deeplink.hasWebviewAuthorityAndScheme(screensGroup) -> navigateExternal(deeplink, shouldClose)
                // Two null groups do not count as a match, so a webview deeplink without any group
                // always opens a new activity.
                stackFragmentActivity == urlFragmentActivity && stackFragmentActivity != null -> showWebkitPage(
                    finalDeeplink,
                    shouldClose,
                    transition
                )

                else -> startScreenActivity(finalDeeplink, shouldClose)
            }
        } catch (cause: ActivityNotFoundException) {
            // Catches the failure rethrown by startActivityByParams and failures from the
            // startActivity call in startScreenActivity.
            throw InvalidNavigationException("The deeplink could not be resolved. Check if the schema or host used are correct - $deeplink")
        }

        return true
    }

    override fun onRedirect(screensGroup: String) {
        // Later navigate calls compare against this value, so deeplinks with this group open as
        // pages in this activity.
        activity?.intent?.putExtra(WEBKIT_SCREEN_GROUP_PARAM, screensGroup)
    }

    override fun onUrlChanged(url: String?) {
        // A null url finishes the activity without setting a result.
        url?.let {
            val resultIntent = Intent()
            resultIntent.putExtra("result", it)
            activity?.setResult(Activity.RESULT_OK, resultIntent)
        }
        activity?.finish()
    }

    override fun startExternalIntent(intent: Intent, requestCode: Int) {
        // The first attached fragment launches the intent so it receives the result; with no
        // fragment the intent is dropped.
        val fragment = fragmentManager.fragments.firstOrNull()

        val uri = intent.data
        if (uri != null) {
            val webkitEngine = uri.getQueryParameter("webkit-engine")

            if ((uri.authority == "webview") && (webkitEngine == "2")) {
                intent.data = uri.buildUpon()
                    .authority("webview2")
                    .build()
            }
        }

        fragment?.startActivityForResult(intent, requestCode)
    }

    private fun showWebkitPage(
        finalDeeplink: Uri,
        shouldClose: Boolean,
        transition: NavigationTransition
    ) {
        val fragment = WebkitPageFragment.newInstance(finalDeeplink)
        // commit throws once state is saved, so in that case the page is silently not shown.
        if (!fragmentManager.isStateSaved) {
            fragmentManager.executePendingTransactions()
            fragmentManager.commit {
                setReorderingAllowed(true)
                applyTransition(transition)
                replace(ViewIds.xsdk_webkit_page_slot, fragment)
                // With shouldClose the current page is replaced without a back stack entry, so
                // back does not return to it.
                if (!shouldClose) addToBackStack(null)
            }
        }
    }

    private fun clearResolutionTracking() {
        WebkitIssueTracker.removeExtra("deeplink_to_resolve")
        WebkitIssueTracker.removeExtra("deeplink_would_be_resolved")
        WebkitIssueTracker.removeExtra("deeplink_package_name_can_resolve")
    }

    private fun resolveScreensGroup(
        deeplink: Uri,
        group: String?
    ): String? {
        val screensGroupParam = deeplink.getQueryParameter(WEBKIT_SCREEN_GROUP_PARAM)
        return group ?: screensGroupParam
    }

    private fun popBackStackById(id: Int) = fragmentManager.popBackStackImmediate(
        id,
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )

    /**
     * Returns the activity the system would pick for an ACTION_VIEW of the uri with
     * MATCH_DEFAULT_ONLY, or null when none matches or the activity is gone.
     */
    private suspend fun isDeeplinkWouldBeResolved(uri: Uri): ResolveInfo? {
        return withContext(Dispatchers.IO) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
    }

    /**
     * Pops the top index entries: with count 3, index 1 pops entry 2 only and index 3 pops entries
     * 0 to 2. Index 0 or a negative index points past the stack and ends in the catch.
     */
    private fun popBackStackFrom(index: Int, count: Int) {
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }

        // An empty stack, or a request for more screens than it holds, closes the whole activity.
        if (count <= 0 || index > count) {
            activity?.finish()
            return
        }

        try {
            val entry = fragmentManager.getBackStackEntryAt(count - index)
            if (fragmentManager.isStateSaved) {
                activity?.onStateNotSaved()
            }
            popBackStackById(entry.id)
        } catch (cause: IndexOutOfBoundsException) {
            val newCount = fragmentManager.backStackEntryCount
            when {
                // If the stack shrank meanwhile, the index is reduced by the entries already gone
                // and the pop retried, e.g. count 4, index 2, new count 3 retries with index 1 and
                // count 3. An unchanged count means the index is invalid, so the activity
                // finishes.
                count != newCount -> popBackStackFrom(index - (count - newCount), newCount)
                else -> activity?.finish()
            }
        }
    }

    private fun FragmentTransaction.applyTransition(transition: NavigationTransition) {
        when (transition) {
            NavigationTransition.Push -> {
                setCustomAnimations(
                    AttrIds.mivitra_enter,
                    AttrIds.mivitra_exit,
                    AttrIds.mivitra_pop_enter,
                    AttrIds.mivitra_pop_exit
                )
            }

            NavigationTransition.Present -> {
                setCustomAnimations(
                    AttrIds.mivitra_present_enter,
                    AttrIds.mivitra_exit,
                    AttrIds.mivitra_pop_enter,
                    AttrIds.mivitra_present_exit
                )
            }
        }
    }

    private fun startActivityByParams(deeplink: Uri, shouldClose: Boolean) {
        activity?.let { activity ->
            try {
                val intent = PackageIntent(activity, deeplink)
                // When the current screen is about to be closed, both the new activity's enter
                // animation and the pending transition are disabled.
                when (shouldClose) {
                    true -> {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(0, 0)
                    }

                    else -> activity.startActivity(intent)
                }
            } catch (cause: ActivityNotFoundException) {
                // Tracking runs in the IO scope without being awaited, and the exception is
                // rethrown at once so navigate can convert it.
                scope.launch {
                    trackNavigationError(deeplink, NativeHandleNavigationException("The deeplink could not be resolved. Check if the schema or host used are correct - $deeplink"))
                }
                throw cause
            }
        }
    }

    private fun navigateExternal(deeplink: Uri, shouldClose: Boolean) {
        activity?.let { activity ->
            CrossLinkLauncher(deeplink).apply {
                if (!activity.canHandleUri(deeplink)) {
                    config.isDeeplinkSafeValidator
                }
            }

            // The current screen is closed only after the launch returns, so a failed launch
            // leaves it open.
            startActivityByParams(deeplink, shouldClose)
            if (shouldClose) {
                closer.onNavigated()
            }
        }
    }

    private fun startScreenActivity(finalDeeplink: Uri, shouldClose: Boolean) {
        activity?.let { activity ->
            val intent = PackageIntent(activity, finalDeeplink)
            val group = finalDeeplink.getQueryParameter(WEBKIT_SCREEN_GROUP_PARAM)
            // Carrying the group as an extra lets the new activity treat later deeplinks with the
            // same group as its own pages.
            if (group != null) intent.putExtra(WEBKIT_SCREEN_GROUP_PARAM, group)
            activity.startActivity(intent)
            if (shouldClose) {
                closer.onNavigated()
            }
        }
    }

    private suspend fun trackNavigationError(deeplink: Uri, cause: Exception) {
        // The three extras are recorded before the exception is logged; an unresolved deeplink
        // records false and an empty package name.
        isDeeplinkWouldBeResolved(deeplink).also { resolveInfo ->
            WebkitIssueTracker.addExtra(
                key = "deeplink_to_resolve",
                value = deeplink.toString()
            )
            WebkitIssueTracker.addExtra(
                key = "deeplink_would_be_resolved",
                value = (resolveInfo != null).toString()
            )
            WebkitIssueTracker.addExtra(
                key = "deeplink_package_name_can_resolve",
                value = resolveInfo?.activityInfo?.packageName ?: ""
            )
            WebkitIssueTracker.logExceptionWithExtras(extras = emptyMap(), e = cause)
        }
    }

    companion object {
        private const val WEBKIT_SCREEN_GROUP_PARAM = "screens_group"
    }
}
