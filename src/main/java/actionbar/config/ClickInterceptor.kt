package actionbar.config

/**
 * Gets the first say on a click of the navigation button; true consumes the click.
 */
fun interface ClickInterceptor {
    fun intercept(): Boolean
}
