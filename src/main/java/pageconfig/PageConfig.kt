package pageconfig

/**
 * The extra page actions that a screen hosting a web page adds to the page's config.
 */
class PageConfig(val actions: List<Any>)
