package channelfactory

import android.content.Context
import app.carousel.di.CarouselModule
import com.quanerex.android.mplay_tv.app.channels.ChannelsManager

/**
 * Builds the preview channel's manager over the TV API's carousels. Written from its caller
 * (DefaultChannelWorker).
 */
class ChannelsManagerFactory {
    fun create(context: Context): ChannelsManager =
        ChannelsManager(context, CarouselModule().createCarouselRepository(context))
}
