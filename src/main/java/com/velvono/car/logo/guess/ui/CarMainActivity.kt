/*
 * The launcher screen turns the banner ads on or off from the current ad manager, then shows the
 * shared main Compose content.
 */
package com.velvono.car.logo.guess.ui

import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import app.ui.AdMgrHolder
import app.ui.BaseComposeActivity
import car.wiki.ui.CarMainComposables
import com.tinypretty.component.EmptyAdMgr

@ExperimentalFoundationApi
@ExperimentalMaterialApi
class CarMainActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An EmptyAdMgr turns ads off, and any other manager turns them on.
        AdMgrHolder.current().let {
            setAdEnabled(it !is EmptyAdMgr)
        }

        setMainContent(
            CarMainComposables.mainContent()
        )
    }

}
