/*
 * Builds a real ContentDetailUseCase over Retrofit clients aimed at a TvApiStub server, which is
 * started before each test and closed after it. Each test then checks the first state the use
 * case's flow emits for one content id. setUp wires the content, carousel and feature-flag APIs
 * through one builder lambda. It also hands the same RestrictedInformationResolver to both the use
 * case and the LoginShortcutChecker, so both read restriction state from one instance.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp

import app.listeners.ListenerRegistry
import app.listeners.LogEvent
import app.live.epg.EpgUtils
import app.monitoring6.LogReporter
import app.network3.RetrofitBuilder
import app.restrictions.RestrictedInformationResolver
import app.vcp.remote.ContentApi
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import carousel.api.CarouselApi
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.CarouselRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginShortcutChecker
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.monitoring.DataMonitoring
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.ContentDetailUseCase
import com.quanerex.android.mplay_tv.app.utils.featureflag.remote.FeatureFlagRemoteImpl
import com.quanerex.android.mplay_tv.app.utils.featureflag.repository.FeatureFlagRepository
import com.quanerex.android.mplay_tv.app.utils.taskscheduler.SingleTaskScheduler
import com.quanerex.android.mplay_tv.app.utils.userPreference.UserPreference
import device.DeviceInfo
import featureflag3.FeatureFlagApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.TvApiStub
import vcp.state.VcpDomainState

/**
 * What the detail's use case makes of the TV API's (stand-in's) answer: an unrestricted show is
 * shown as is; a content over a guest's quota sends the guest to log in when the login-shortcut
 * flag is on for the site.
 */
@RunWith(RobolectricTestRunner::class)
class ContentDetailUseCaseTest {
    private lateinit var stub: TvApiStub
    private lateinit var useCase: ContentDetailUseCase

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // A lambda rather than one builder: each create call below runs newBuilder again, so every
        // API gets its own builder pointed at the stub's base URL with the device info attached.
        val retrofit = { RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()) }
        // A registry whose addListener does nothing, so LogReporter can register without any log
        // event reaching the test.
        val logs = object : ListenerRegistry {
            override fun addListener(listener: LogEvent) {}
        }
        // Built once and passed both to the use case and to the login checker below, so the two
        // decide on restrictions from the same resolver.
        val restrictions = RestrictedInformationResolver(TokenStorage(null))
        useCase = ContentDetailUseCase(
            VCPDataRepository(VCPRemoteImpl(retrofit().create(ContentApi::class.java), DataMonitoring(LogReporter(logs), UserPreference()))),
            restrictions,
            CarouselDataRepository(CarouselRemoteImpl(retrofit().create(CarouselApi::class.java))),
            EpgUtils(),
            SingleTaskScheduler(),
            LoginShortcutChecker(FeatureFlagRepository(FeatureFlagRemoteImpl(retrofit().create(FeatureFlagApi::class.java))), restrictions),
        )
    }

    @After
    fun tearDown() = stub.close()

    @Test
    fun unrestrictedShowIsShown() = runBlocking {
        // first() takes the flow's first state and cancels the rest, so later emissions are never
        // checked. The cast comes after the type assertion, so a wrong state fails there and not
        // as a ClassCastException.
        val state = useCase.execute("mla-trending-2", "highlights,progress,restricted_by", null, null, true, null).first()
        assertTrue(state is VcpDomainState.ContentDetailDomainState)
        state as VcpDomainState.ContentDetailDomainState
        assertEquals(false, state.restricted)
        assertEquals("Tendencias 2", state.data.content?.name)
    }

    @Test
    fun contentOverTheGuestQuotaAsksToLogIn() = runBlocking {
        val state = useCase.execute("mla-restricted-1", "highlights,progress,restricted_by", null, null, true, null).first()
        // The state's toString is the failure message, so a wrong state shows what actually came
        // back.
        assertTrue(state.toString(), state is VcpDomainState.HasToLoginDomainState)
    }
}
