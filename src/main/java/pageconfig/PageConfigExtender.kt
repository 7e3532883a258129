package pageconfig

/**
 * A screen that adds its own actions to the config of the web page it hosts.
 */
interface PageConfigExtender {
    fun extendsPageConfig(): PageConfig
}
