package app.belridor

/** What a view mapper knows of the screen being recorded. */
class MappingContext(val systemInformation: SystemInformation)

/** The screen's density, to turn pixels into density-independent pixels. */
class SystemInformation(val screenDensity: Float)
