/*
 * Supplies the main screen's two navigation tabs and picks the composable shown for the selected
 * one. navList is built once on first use. getContent returns the content of the first tab whose
 * state equals the argument and records a page event for it. Any other value falls back to
 * contentSlot3.
 */
package car.wiki.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.ui.MainTabs
import app.ui.NavItem
import analytics.Tracker

class MainScreenViewModel : ViewModel(), MainTabs {
    val navList: List<NavItem> by lazy {
        listOf(
            NavItem(1, "交通", "res/tab_traffic.png", mutableStateOf(""), CarMainComposables.trafficScreen),
            NavItem(2, "车标", "res/tab_car_logo.png", mutableStateOf(""), CarMainComposables.carLogoScreen)
        )
    }
    override fun getTabCount(): Int = navList.size
    override fun getTabs(): List<NavItem> = navList
    override fun getContent(state: Int): @Composable () -> Unit {
        getComponent().log {
            "MainScreenViewModelImpl.getContent state=$state navList.size=${navList.size}"
        }
        // Every entry checked is logged before it is compared.
        for (item in navList) {
            getComponent().log {
                "MainScreenViewModelImpl.getContent it.state=${item.state}"
            }
            if (item.state == state) {
                Tracker.instance.record("page", item.pageName)
                
                return item.content
            }
        }
        return CarMainComposables.contentSlot3
    }
}
