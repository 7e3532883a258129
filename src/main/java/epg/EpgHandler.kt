package epg

/** The EPG helper's callers name it EpgHandler; the class is app.live.epg.EpgUtils. */
typealias EpgHandler = app.live.epg.EpgUtils
