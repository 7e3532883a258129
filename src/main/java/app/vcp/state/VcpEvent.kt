package app.vcp.state

import app.strategy.UiEvent

/**
 * What the related contents screen asks for: a content's related list, or to show again the list
 * it had (on coming back to it).
 */
sealed class VcpEvent : UiEvent {
    data class ContentRequested(val contentId: String, val startTime: Long?) : VcpEvent()
    object Shown : VcpEvent()
}
