package app.ui.events;

/**
 * Told about a bottom sheet's events; each callback does nothing unless overridden.
 */
public interface SheetEventListener {
}
