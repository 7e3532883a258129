package delegates

/**
 * The toolbar behaviour's own delegate. Written from its caller (ToolbarBehaviour).
 */
class DefaultComponentDelegate : ComponentDelegate
