/*
 * Builds the carousel object graph by hand, and nothing is cached: every create method builds new
 * instances on each call. There are two chains. createCarouselMapper wraps a CarouselMapperFactory
 * whose content mapper gets a text formatter, a restriction resolver, a PosterTypeMapper and
 * EpgUtils. createCarouselRepository wraps CarouselRemoteImpl around a CarouselApi produced by
 * WebServiceRequest. Both the API and the RestrictedInformationResolver read the token store
 * through getTokenStore, which comes from the AuthStorageProvider superclass.
 */
package app.carousel.di

import android.content.Context
import app.content.mapping.ContentTypeResolver
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.live.epg.EpgUtils
import app.network10.ServiceFactory
import app.network.request.WebServiceRequest
import app.restrictions.RestrictedInformationResolver
import app.uicomponents.poster.PosterTypeMapper
import auth2.AuthStorageProvider
import carousel.api.CarouselApi
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.CarouselRemoteImpl
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapper
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapperFactory
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentMapper
import java.lang.ref.WeakReference

class CarouselModule : AuthStorageProvider() {

    /**
     * The factory gets its own PosterTypeMapper, separate from the one createContentMapper passes
     * to CarouselContentMapper, so the two mappers never share an instance.
     */
    fun createCarouselMapperImpl(context: Context): CarouselMapperFactory {
        return CarouselMapperFactory(
            carouselInterpreter = PosterTypeMapper(),
            contentInterceptorFactory = createContentMapper(context)
        )
    }

    fun createCarouselMapper(context: Context): CarouselMapper {
        return CarouselMapper(createCarouselMapperImpl(context))
    }

    /**
     * ContentTextFormatter receives only a WeakReference to the context, while
     * CarouselContentMapper, TimeFormatter and the token store lookup receive the context itself.
     */
    fun createContentMapper(context: Context): CarouselContentMapper {
        return CarouselContentMapper(
            context = context,
            textFormatter = ContentTextFormatter(
                WeakReference(context),
                timeFormatter = createMetricsTracker(context),
                typeResolver = createEventTracker(),
            ),
            restricted = createErrorMapper(context),
            interpreter = PosterTypeMapper(),
            epgHandler = createSectionFormatter()
        )
    }

    fun createEventTracker(): ContentTypeResolver {
        return ContentTypeResolver()
    }

    fun createMetricsTracker(context: Context): TimeFormatter {
        return TimeFormatter(context)
    }

    fun createSectionFormatter(): EpgUtils {
        return EpgUtils()
    }

    fun createRemoteDataSource(context: Context): CarouselRemoteImpl {
        return CarouselRemoteImpl(
            createCarouselApi(context),
        )
    }

    /**
     * executeDefault's result is cast with as, so anything other than a CarouselApi throws
     * ClassCastException instead of returning null. WebServiceRequest holds the context weakly,
     * but getTokenStore gets it directly.
     */
    fun createCarouselApi(context: Context): CarouselApi {
        return WebServiceRequest(
            CarouselApi::class.java,
            createJsonConverter(),
            WeakReference(context),
            getTokenStore(context)
        ).executeDefault() as CarouselApi
    }

    /**
     * Each call builds a fresh CarouselRemoteImpl and, through createCarouselApi, a fresh
     * CarouselApi.
     */
    fun createCarouselRepository(context: Context): CarouselDataRepository {
        return CarouselDataRepository(createRemoteDataSource(context))
    }

    fun createJsonConverter(): ServiceFactory {
        return ServiceFactory()
    }

    fun createErrorMapper(context: Context): RestrictedInformationResolver {
        // Reads the token store through AuthStorageProvider.getTokenStore, as createCarouselApi
        // does.
        return RestrictedInformationResolver(getTokenStore(context))
    }

}
