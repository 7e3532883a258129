/*
 * Defines four dispatch outcomes as a Java-serializable enum.
 */
package com.quanerex.android.developer_mode.data.model.deeplinks

import java.io.Serializable

enum class DispatchResult : Serializable {
    HANDLED, DISAMBIGUATION, UNHANDLED, ERROR
}
