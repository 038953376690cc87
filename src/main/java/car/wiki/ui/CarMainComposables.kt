/*
 * Holds the app's composable screens and navigation entries as values on one object. trafficScreen
 * loads a car list from a JSON asset through a view model keyed by that path. Tapping a row stores
 * the car in CarRepository and raises a flag that opens a sheet, which reads the car back. The
 * other values are built by their factory functions when the object initializes. mainContent
 * creates the nav controller, hands it to Analytics, and maps route strings to these entry values,
 * starting at the tab screen.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import analytics.Analytics
import app.car.CarViewModelFactory
import app.viewmodel.CarRepository
import app.viewmodel.WikiListScreen
import app.viewmodel.WikiViewModel
import app.viewmodel.roleRow
import dialog.showDialog
import dialog.showSheet
import ad.AdPlacement
import theme.AppTheme
import theme.colors
import theme.shapes
import theme.typography
import ui.topbar.AsyncImage
import ui.topbar.Space
import util.scale

object CarMainComposables {

    /**
     * The alert flag is remembered inside this lambda, so the dialog and every row's click handler
     * share one state, and it is lost when the screen leaves composition.
     */
    val trafficScreen: @Composable () -> Unit = {
        val showAlert = remember { mutableStateOf(false) }

        showDialog(showAlert) {
            // The !! throws if no car is selected, so this relies on the click handler calling
            // select before the flag turns true.
            val car = CarRepository.selected()!!
            // The same showAlert state goes to both the dialog and the sheet, so both wrappers
            // observe one flag.
            showSheet(
                showAlert,
                content = {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .background(AppTheme.colors.background)
                            .padding(12.dp),
                    ) {
                        Text(
                            car.name,
                            modifier = Modifier.padding(12.dp),
                            style = AppTheme.typography.h4,
                        )
                        // The border is drawn with the same shape used by clip, so the outline
                        // follows the clipped corners. The side length is whatever scale(0.6f)
                        // returns, taken as dp.
                        AsyncImage(
                            model = car.icon,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(scale(0.6f).dp)
                                .clip(AppTheme.shapes.large)
                                .border(1.dp, AppTheme.colors.onSurface.copy(alpha = 0.5f), AppTheme.shapes.large)
                        )
                        Space(6)
                        AdPlacement(key = "traffic_native")
                    }
                }
            )
        }

        WikiListScreen(
            wikiModel = viewModel<WikiViewModel>(
                key = "traffic/json/traffic_logo.json",
                factory = CarViewModelFactory("traffic/json/traffic_logo.json"),
            ),
            rowContent = { car, itemWidth ->
                roleRow(
                    car,
                    itemWidth,
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Select first, then raise the flag. The dialog content reads
                            // CarRepository.selected() when it composes, so reversing these two
                            // lines could show the previous car or none at all.
                            CarRepository.select(car)
                            showAlert.value = true
                        },
                )
            },
        )
    }

    /**
     * Each of these vals is evaluated once, when the object initializes. So every factory function
     * runs a single time and all callers share the same lambda instance.
     */
    val carLogoScreen: @Composable () -> Unit =  CarLogoScreen()

    val contentSlot3: @Composable () -> Unit =  ContentSlot3()

    val itemSlot1: @Composable LazyItemScope.() -> Unit =  ItemSlot1()

    val itemSlot2: @Composable LazyItemScope.() -> Unit =  ItemSlot2()

    val itemSlot3: @Composable LazyItemScope.() -> Unit =  ItemSlot3()

    val itemSlot4: @Composable LazyItemScope.() -> Unit =  ItemSlot4()

    val itemSlot5: @Composable LazyItemScope.() -> Unit =  ItemSlot5()

    val wikiDetailEntry: @Composable (NavBackStackEntry) -> Unit =  WikiDetailEntry()

    /**
     * Unlike its neighbours, this wraps StudyList in a new lambda and ignores the back-stack
     * entry. StudyList is therefore called on each composition rather than at initialization.
     */
    val studyListEntry: @Composable (NavBackStackEntry) -> Unit = { StudyList() }

    val wikiGuessEntry: @Composable (NavBackStackEntry) -> Unit = WikiGuessEntry()

    /**
     * Takes a String instead of a back-stack entry and is not registered as a route in
     * mainContent.
     */
    val webSitePage: @Composable (String) -> Unit = WebSitePage()

    val webSiteEntry: @Composable (NavBackStackEntry) -> Unit = WebSiteEntry()

    val playVideoEntry: @Composable (NavBackStackEntry) -> Unit = PlayVideoEntry()

    val wikiInfoEntry: @Composable (NavBackStackEntry) -> Unit = WikiInfoEntry()

    /**
     * entrySlot7, entrySlot8 and contentSlot9 are not registered as routes in mainContent below.
     */
    val entrySlot7: @Composable (NavBackStackEntry) -> Unit = EntrySlot7()

    val entrySlot8: @Composable (NavBackStackEntry) -> Unit = EntrySlot8()

    val contentSlot9: @Composable () -> Unit = ContentSlot9()

    /** The app's screen: the bottom tabs first, the entry slots as the other destinations. */
    fun mainContent(): @Composable () -> Unit = {
        val navController = rememberNavController()
        Analytics.navController = navController
        NavHost(navController, startDestination = "main") {
            // The start route composes TabMainScreen directly instead of going through one of the
            // slot values.
            composable("main") { TabMainScreen() }
            composable("study_list") { studyListEntry(it) }
            composable("wiki_detail") { wikiDetailEntry(it) }
            // A route with {content} declares a path argument, so navigating to it needs a value
            // in that segment. The entry lambda receives the back-stack entry that holds it.
            composable("wiki_guess/{content}") { wikiGuessEntry(it) }
            composable("web_site/{content}") { webSiteEntry(it) }
            composable("play_video/{content}") { playVideoEntry(it) }
            composable("wiki_info") { wikiInfoEntry(it) }
        }
    }
}
