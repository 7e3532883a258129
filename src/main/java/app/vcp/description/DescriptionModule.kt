/*
 * Builds the description screen's view model by constructing every collaborator by hand, then
 * caches the result. Private create methods each build one object, and the public ones chain them:
 * the repository wraps a remote source over an API service from a WebServiceRequest, the mapper
 * wraps a ContentDetailFactory, and the navigation handler pairs a VcpTrackFactory with the shared
 * EventTracker instance. provideViewModel feeds these into a DescriptionViewModelFactory and
 * stores the fragment-scoped result in viewModel.
 */
package app.vcp.description

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.content.mapping.ContentTypeResolver
import app.detail2.ContentDetailFactory
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.live.epg.EpgListKt
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.restrictions.RestrictedInformationResolver
import app.tracking7.EventTracker
import app.vcp.navigation.VcpNavigationHandler
import app.vcp.remote.ContentApi
import auth2.AuthStorageProvider
import app.vcp.config.VcpRemoteConfig
import app.vcp.tracks.VcpTrackFactory
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.DescriptionViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
import java.lang.ref.WeakReference

class DescriptionModule : AuthStorageProvider() {

  /**
   * Filled by provideViewModel; while non-null it is returned unchanged, so later calls with
   * another fragment, context or trackParent still get the first instance. Setting it back to null
   * makes the next call rebuild.
   */
  var viewModel: DescriptionViewModel? = null

  private fun createTrackSource(): ContentTypeResolver {
    return ContentTypeResolver()
  }

  private fun createDataStore(context: Context): TimeFormatter {
    return TimeFormatter(context)
  }

  private fun createErrorMapper(): EpgListKt = EpgListKt()

  private fun createRemoteSource(context: Context): VCPRemoteImpl {
    return VCPRemoteImpl(
      api = createApiService(context),
      monitoring = VcpRemoteConfig.getConfig()
    )
  }

  private fun createConverterFactory(): ServiceFactory = ServiceFactory()

  private fun createApiService(context: Context): ContentApi {
    // The executeDefault result is cast to ContentApi, which throws ClassCastException if it is
    // anything else; the context is held only weakly here.
    return WebServiceRequest(
      ContentApi::class.java,
      createConverterFactory(),
      WeakReference(context),
      getTokenStore(context)
    ).executeDefault() as ContentApi
  }

  private fun createRepository(context: Context): VCPDataRepository {
    return VCPDataRepository(
      remote = createRemoteSource(context)
    )
  }

  /**
   * Receives the same inherited token store that createApiService hands to the web request.
   */
  private fun createTracker(context: Context): RestrictedInformationResolver {
    return RestrictedInformationResolver(
      authentication = getTokenStore(context)
    )
  }

  private fun createDispatcher(): EventTracker {
    // Returns the shared instance instead of a new object, so every handler from
    // createTrackProcessor reports to one tracker.
    return EventTracker.Instance
  }

  /**
   * Each call builds a fresh formatter, resolver and EpgListKt, so two mapper calls give two
   * independent factories.
   */
  fun createDescriptionPresenter(context: Context): ContentDetailFactory {
    return ContentDetailFactory(
      context = context,
      textFormatter = createDescriptionLoader(context),
      restrictionManager = createTracker(context),
      eventListener = createErrorMapper()
    )
  }

  fun createContentDetailMapper(context: Context): ContentDetailMapper {
    return ContentDetailMapper(
      bffFactory = createDescriptionPresenter(context)
    )
  }

  fun createTrackProcessor(): VcpNavigationHandler =
    VcpNavigationHandler(
      mapper = createTrackFormatter(),
      telemetryService = createDispatcher()
    )

  fun createTrackFormatter(): VcpTrackFactory = VcpTrackFactory()

  private fun createDescriptionLoader(context: Context): ContentTextFormatter {
    return ContentTextFormatter(
      context = WeakReference(context),
      typeResolver = createTrackSource(),
      timeFormatter = createDataStore(context)
    )
  }

  fun provideViewModel(
    fragment: Fragment,
    context: Context,
    trackParent: VCPTrackParent?
  ): DescriptionViewModel {
    // Reuse the view model created on an earlier call
    val task = viewModel
    if (task != null) {
      return task
    }

    // Reached only on a cache miss, so the network client and formatters are not rebuilt on
    // repeated calls.
    val repository = createRepository(context)
    val mapper = createContentDetailMapper(context)
    val trackProcessor = createTrackProcessor()
    val factory = DescriptionViewModelFactory(
      repository = repository,
      mapper = mapper,
      trackProcessor = trackProcessor,
      trackParent = trackParent
    )

    // If the fragment's store already holds a DescriptionViewModel, ViewModelProvider returns it
    // and the new factory is never used.
    val newViewModel = ViewModelProvider(fragment, factory)[DescriptionViewModel::class.java]
    viewModel = newViewModel
    return newViewModel
  }


}
