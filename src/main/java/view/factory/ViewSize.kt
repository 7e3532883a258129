package view.factory

/**
 * A view's size, as dimension resources. Written from its callers (the failure screen's
 * illustration).
 */
interface ViewSize {
    val width: Int
    val height: Int
}
