package channelmodel

/**
 * The app's preview channel on the launcher's home screen: the carousel that fills it, and its
 * name and description. Written from its callers (ChannelsManager, ChannelStore).
 */
data class ChannelProgram(
    val carouselId: String = "featured",
    val platform: String = "android_tv",
    val title: String? = null,
    val subtitle: String? = null,
) {
    /** Changes with the channel's name or description, so a stored channel is updated then. */
    val contentKey: String?
        get() = title?.let { "$it|${subtitle.orEmpty()}" }
}
