package fullscreen

/**
 * The full-screen video configurations (their content ids) this app can play as an ad. The TV app
 * names none, so no full-screen template is supported.
 */
object FullScreenConfigs {
    fun supportedConfigIds(): Set<String?> = emptySet()
}
