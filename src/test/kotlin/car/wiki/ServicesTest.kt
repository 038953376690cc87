/*
 * Robolectric tests for the app's service wiring and its banner ad path. ServiceLocator is checked
 * against the Koin container that the test application starts. CarMainActivity is expected to
 * install an enabled GoMoreAdMgr in AdMgrHolder. BannerAD is run against the stubbed banner SDK,
 * and the tests steer that stub through two global flags, GMMediationAdSdk.configLoaded and
 * GMBannerAd.fill.
 */
package car.wiki

import android.app.Activity
import android.widget.FrameLayout
import app.di.ServiceLocator
import app.ui.AdMgrHolder
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.tinypretty.component.AppComponent
import com.tinypretty.component.AppSettings
import com.velvono.car.logo.guess.ui.CarMainActivity
import com.velvono.common.ad.BannerAD
import com.velvono.common.ad.GoMoreAdMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * The two flags live in an object and a companion, so they outlive a single test and must be
     * reset here. stopKoin lets the next test's application start its own container.
     */
    @After
    fun stop() {
        GMMediationAdSdk.configLoaded = false
        GMBannerAd.fill = false
        stopKoin()
    }

    @Test
    fun serviceLocatorReadsTheAppContainer() {
        // Getting the same instance by both routes shows that ServiceLocator reads the Koin
        // container and that AppSettings is one shared binding.
        assertSame(KoinPlatform.getKoin().get<AppSettings>(), ServiceLocator.get<AppSettings>(AppSettings::class.java))
        // Each lookup passes its own parameter. Two distinct objects show that AppComponent is
        // made anew on every request rather than shared.
        val first = ServiceLocator.get<AppComponent>(AppComponent::class.java, parameters = { parametersOf("a") })
        val second = ServiceLocator.get<AppComponent>(AppComponent::class.java, parameters = { parametersOf("b") })
        assertNotSame(first, second)
    }

    @Test
    fun activityTurnsOnTheAppAdManager() {
        // setup() drives the activity through create, start and resume, and the manager is
        // expected in AdMgrHolder once that is done.
        Robolectric.buildActivity(CarMainActivity::class.java).setup()
        val manager = AdMgrHolder.current()
        assertTrue(manager is GoMoreAdMgr)
        assertTrue(manager.isAdEnabled())
    }

    private fun loadBanner(): Pair<GMBannerAd?, BannerAD> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = BannerAD(0) { "banner" }
        var result: GMBannerAd? = null
        // result is read as soon as adLoader returns, so only a callback made before that return
        // is seen. The stub banner calls back at once.
        banner.adLoader(activity) { result = it }
        return result to banner
    }

    @Test
    fun bannerIsNullUntilTheConfigLoadsOrWhenTheLoadFails() {
        // Fill alone is not enough: with the config not loaded, the load still gives null. The
        // next case loads the config but sets no fill, and that also gives null.
        GMBannerAd.fill = true
        assertNull(loadBanner().first)
        GMMediationAdSdk.configLoaded = true
        GMBannerAd.fill = false
        assertNull(loadBanner().first)
    }

    @Test
    fun loadedBannerIsShownInItsContainer() {
        GMMediationAdSdk.configLoaded = true
        GMBannerAd.fill = true
        val (ad, banner) = loadBanner()
        assertNotNull(ad)
        assertTrue(banner.isReady(ad))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        // show is given a new activity and an empty frame. The frame must end up with exactly one
        // child, the banner's view.
        banner.show(activity, frame)
        assertEquals(1, frame.childCount)
    }
}
