package printlistener

/** Hears a wallet widget's prints (written from its caller, WidgetView, which names no member). */
interface PrintListener
