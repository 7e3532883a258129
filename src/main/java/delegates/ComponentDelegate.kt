package delegates

/**
 * The delegate that a screen's toolbar behaviour hands out as its extension. Written from its
 * caller (ToolbarBehaviour), which calls no member of it.
 */
interface ComponentDelegate
