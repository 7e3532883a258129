/*
 * Page UI states: idle, loading, empty content with the BaseEmptyState to show, and error with the
 * presenter that draws it.
 */
package com.quanerex.android.mivitra.page.ui

import app.emptystate.BaseEmptyState

sealed class PageState {
    object IdleState: PageState()
    object LoadingState: PageState()
    class EmptyContentState(val emptyState: BaseEmptyState): PageState()
    class ErrorState(val error: PageErrorPresenter): PageState()
}
