package channelprefs

import android.content.Context

/**
 * What the app keeps of its preview channel between syncs: the channel's id in the launcher's TV
 * provider and the content key of its last saved name and description. Written from its caller
 * (ChannelsManager).
 */
class ChannelPreferences(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getStoredChannelId(): String? = preferences.getString(KEY_CHANNEL_ID, null)

    fun saveChannelId(channelId: Long) {
        preferences.edit().putString(KEY_CHANNEL_ID, channelId.toString()).apply()
    }

    fun clearChannelId() {
        preferences.edit().remove(KEY_CHANNEL_ID).apply()
    }

    fun getStoredContentKey(): String? = preferences.getString(KEY_CONTENT_KEY, null)

    fun saveContentKey(contentKey: String) {
        preferences.edit().putString(KEY_CONTENT_KEY, contentKey).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "tv_channels"
        private const val KEY_CHANNEL_ID = "default_channel_id"
        private const val KEY_CONTENT_KEY = "default_channel_content_key"
    }
}
