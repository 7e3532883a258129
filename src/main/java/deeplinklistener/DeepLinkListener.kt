package deeplinklistener

/** Hears a wallet widget's deep links (written from its caller, WidgetView, which names no member). */
interface DeepLinkListener
