package adtemplate

/**
 * The ad template view model's event dispatcher (no members are called yet).
 */
class EventDispatcher
