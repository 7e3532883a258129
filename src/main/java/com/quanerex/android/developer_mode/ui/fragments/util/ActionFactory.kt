package com.quanerex.android.developer_mode.ui.fragments.util

import com.quanerex.android.developer_mode.data.model.urlproxy.Action

/**
 * A URL proxy action form (written from its callers: AddActionActivity casts each form fragment to
 * it and asks for the action; the fragments implement it as ActionBuilder). Answers null while the
 * form's input is invalid; otherwise the given action filled in, or a new one.
 */
interface ActionFactory {
    fun buildAction(previousAction: Action?): Action?
}
