package app.live.epg

/** The EPG helper's callers name it EpgListKt; the class is EpgUtils. */
typealias EpgListKt = EpgUtils
