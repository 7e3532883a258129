package app.pageload

import android.content.Context
import android.os.Bundle
import app.callback.NullaryFunction
import app.emptystate.BaseEmptyState
import app.events8.EventSubscriber
import app.weakref.weakReference
import app.webkit.errors.WebViewSdkError
import com.quanerex.android.mivitra.page.ui.PageErrorPresenter
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import webkit.dispatch.WebkitDispatcher

/**
 * Class that represents post page load actions.
 */
internal sealed class PageLoadAction {
    /**
     * Called after a page load; each subclass decides what follow-up to run.
     */
    abstract fun perform()

    /**
     * Action to clear history.
     *
     * @param navigationApi - [NavigationController] to clear history.
     */
    class NavigationAction(private val navigationApi: NavigationController) : PageLoadAction() {
        override fun perform() {
            // Drops the back stack so the user cannot navigate back past this page.
            navigationApi.clearHistory()
        }
    }

    /**
     * Action to show an error state that allows retrying the page load.
     *
     * @param retryLoadPage - lambda to retry the page load.
     * @param webkitPageUiModifier - [PageEventListener] to be used to emit changes in the webkit page UI.
     */
    class RetryAction(
        private val webkitPageUiModifier: PageEventListener,
        private val retryLoadPage: NullaryFunction
    ) : PageLoadAction() {

        override fun perform() {
            // Reports a canceled login as the error, with retryLoadPage wired as the retry handler
            // of the error presenter.
            val errorPresenter = PageErrorPresenter.ComponentErrorPresenter(
                WebViewSdkError.LoginCanceledError(),
                retryLoadPage
            )
            webkitPageUiModifier.setPageState(PageState.ErrorState(errorPresenter))
        }
    }

    /**
     * Action that subscribes an [EventSubscriber] to webkit events to retry the page load after a
     * successful login and, depending on the load mode, shows an empty state containing a reload option.
     *
     * @param context - context used to build the empty state.
     * @param retryLoadPage - lambda to retry the page load.
     * @param webkitPageUiModifier - [PageEventListener] to be used to emit changes in the webkit page UI.
     * @param loadMode - the page load mode.
     */
    class LoginRetryAction(
        context: Context,
        private val webkitPageUiModifier: PageEventListener,
        private val retryLoadPage: NullaryFunction,
        private val loadMode: Int?
    ) : PageLoadAction() {

        /**
         * Held weakly so this action does not keep the Context alive; once it is collected,
         * perform does nothing.
         */
        private val context: Context? by weakReference<Context>(context)

        /**
         * One subscriber instance is kept so the same object can be unsubscribed later.
         */
        private val eventListener: EventSubscriber = EventSubscriber.factory(::onEventReceived)

        override fun perform() {
            // Nothing is subscribed when the Context is gone, so no retry can fire afterwards.
            context?.run {
                // Subscribes before changing the state, so a login success that arrives right
                // after the state is shown is still caught.
                WebkitDispatcher.subscribeWebkit(eventListener)
                // A null load mode or mode 1 leaves the page state unchanged.
                if (loadMode != null && loadMode != 1) {
                    // The empty state's reload option invokes retryLoadPage directly and does not
                    // unsubscribe the listener.
                    webkitPageUiModifier.setPageState(
                        PageState.EmptyContentState(
                            BaseEmptyState.PageReloadEmptyState(
                                this,
                                retryLoadPage
                            )
                        )
                    )
                }
            }
        }

        private fun retryLoad() {
            retryLoadPage.invoke()
            // Unsubscribing after the retry means a later login success does not reload the page
            // again.
            WebkitDispatcher.unsubscribeWebkit(eventListener)
        }

        private fun onEventReceived(bundle: Bundle) {
            // Events without an "event_type" key give null here and are ignored, as is any type
            // other than "login_success".
            if ("login_success" == bundle.getString("event_type")) {
                retryLoad()
            }
        }
    }
}
