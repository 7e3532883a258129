package app.carousel.di

import android.content.Context
import app.carousel.error.CarouselErrorMapper
import app.format.ContentTextFormatter
import app.format.MetricsTracker
import app.network.converter.JsonConverter
import app.network.request.WebServiceRequest
import app.section.SectionFormatter
import app.tracking.ContentTextEventTracker
import app.uicomponents.poster.PosterTypeMapper
import auth2.AuthStorageProvider
import carousel.api.CarouselApi
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.CarouselRemoteImpl
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapper
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapperImpl
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentMapper
import java.lang.ref.WeakReference

class CarouselModule : AuthStorageProvider() {

    /**
     * createCarouselMapper wraps this, so both entry points build the same graph.
     */
    fun createCarouselMapperImpl(context: Context): CarouselMapperImpl {
        return CarouselMapperImpl(
            posterTypeMapper = PosterTypeMapper(),
            carouselContentMapper = createContentMapper(context)
        )
    }

    fun createCarouselMapper(context: Context): CarouselMapper {
        return CarouselMapper(createCarouselMapperImpl(context))
    }

    fun createContentMapper(context: Context): CarouselContentMapper {
        // Every call builds a fresh formatter, trackers and error mapper; nothing is cached, so
        // two mappers never share state.
        return CarouselContentMapper(
            context = context,
            contentTextFormatter = ContentTextFormatter(
                WeakReference(context),
                metricsTracker = createMetricsTracker(context),
                eventTracker = createEventTracker(),
            ),
            carouselErrorMapper = createErrorMapper(context),
            posterTypeMapper = PosterTypeMapper(),
            seasonFormatter = createSectionFormatter()
        )
    }

    fun createEventTracker(): ContentTextEventTracker {
        return ContentTextEventTracker()
    }

    fun createMetricsTracker(context: Context): MetricsTracker {
        return MetricsTracker(context)
    }

    fun createSectionFormatter(): SectionFormatter {
        return SectionFormatter()
    }

    fun createRemoteDataSource(context: Context): CarouselRemoteImpl {
        return CarouselRemoteImpl(
            createCarouselApi(context),
        )
    }

    fun createCarouselApi(context: Context): CarouselApi {
        // Each call builds a new JsonConverter and request wrapper; the context is held weakly so
        // the API object does not keep an Activity alive.
        return WebServiceRequest(
            CarouselApi::class.java,
            serviceFactory = createJsonConverter(),
            context = WeakReference(context),
            tokenStore = context.getTokenStore()
        ).executeDefault()
    }

    fun createCarouselRepository(context: Context): CarouselDataRepository {
        return CarouselDataRepository(createRemoteDataSource(context))
    }

    fun createJsonConverter(): JsonConverter {
        return JsonConverter()
    }

    fun createErrorMapper(context: Context): CarouselErrorMapper {
        // Reads the token store through the AuthStorageProvider extension, as createCarouselApi
        // does.
        return CarouselErrorMapper(context.getTokenStore())
    }

}
