package eventlistener

/** Hears a wallet widget's events (written from its caller, WidgetView, which names no member). */
interface EventListener
