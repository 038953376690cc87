/*
 * Sets up the application process: it registers dependency-injection bindings with Koin,
 * initialises the repository, and then configures the ad slot IDs, logging and the light color
 * palette the theme uses. Everything runs once in onCreate, and the Koin modules are started
 * before the repository delegate is first read.
 */
package com.velvono.car.logo.guess

import android.app.Application
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import api.Repository
import appcore.AdSettings
import appcore.Market
import appcore.MarketHelper
import appcore.runBlock
import com.velvono.common.ad.GoMoreAdMgr
import com.tinypretty.component.AdMgr
import com.tinypretty.component.AppComponent
import com.tinypretty.component.AppComponentImpl
import com.tinypretty.component.AppLogs
import com.tinypretty.component.AppLogsImpl
import com.tinypretty.component.AppSettings
import com.tinypretty.component.AppSettingsImpl
import com.tinypretty.component.ComponentModule
import com.tinypretty.component.LazyProvider
import env.AppEnv
import impl.RepositoryImpl
import logging.AppLog
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import theme.AppTheme2

class CarApp : Application() {
    /**
     * Bindings added next to the ones from ComponentModule, so each contract type is resolved
     * through its interface.
     */
    val koinApp = module {
        runBlock {
            single { GoMoreAdMgr() } bind AdMgr::class
        }

        single { RepositoryImpl() } bind Repository::class

        // A factory returns a new AppComponentImpl on every request and takes a String parameter,
        // unlike the single entries, which share one instance.
        factory { (typeName: String) -> AppComponentImpl() } bind AppComponent::class

        single { AppLogsImpl() } bind AppLogs::class

        single { AppSettingsImpl() } bind AppSettings::class
    }

    /**
     * A delegated property, so the repository is obtained only on its first read, which happens
     * after startKoin.
     */
    val repository: Repository by LazyProvider.lazyRepository()

    override fun onCreate() {
        startKoin {
            androidContext(this@CarApp)
            modules(ComponentModule.module(), koinApp)
        }
        // The repository is initialised before super.onCreate and before any of the ad, log or
        // theme setup below.
        this.repository.init(this)

        super.onCreate()

        // The splash slot gets a different ID when the market check reports Huawei.
        val isHMS = MarketHelper.isMarket(Market.HUAWEI)
        AdSettings.config()
            .mAdKeyInfo
            .appId("YOUR_APP_ID")
            .appName("车标猜猜看")
            .bannerId("")
            .splashId(if (isHMS) "" else "YOUR_SPLASH_AD_ID")
            .rewardId("YOUR_REWARD_AD_ID")
            .fullScreenRewardId("YOUR_REWARD_AD_ID")
            .feedId("")
            .interstitialId("YOUR_INTERSTITIAL_AD_ID")

        AppLog.configure(AppEnv.config())
        AppTheme2.setColors(
            lightColors(
                primary = Color(0xFF331717),
                primaryVariant = Color(0xDD171717),
                secondary = Color(0x99331717),
                secondaryVariant = Color(0x66331717),
                background = Color(0xFFFFFFFF),
                surface = Color(0xEEEAEAEA),
                error = Color(0xFFB00020),
                onPrimary = Color(0xDDFFFFFF),
                onSecondary = Color(0xDDFFFFFF),
                onBackground = Color(0xFF111111),
                onSurface = Color(0xEE373737)
            )
        )
    }

}
