/*
 * Builds the main tabbed screen: a page area that crossfades between tab contents, a floating
 * column of extras over it, and a bottom navigation bar. MainScreen holds the selected page in one
 * MutableState<Int>. Each bar item writes its own state number into it when clicked and saves its
 * page name to prefs under "page". MainContent reads the same state to pick which MainTabs content
 * to draw. Back presses open a dialog that may show a random text from the given list and offers a
 * chip that finishes the activity.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.spider.MediaListScreen
import car.wiki.ui.prefs
import com.tinypretty.component.AppLogs
import com.tinypretty.component.findActivity
import ui.topbar.AsyncImage
import ui.topbar.WikiChip
import widget.ExtraBar
import widgets.hintBox
import dialog.showDialog
import ads.AdManager
import ads.isAdAvailable
import events.EventReporter
import theme.AppTheme
import theme.colors
import theme.typography
import theme.selectedAlpha
import theme.dpOf
import theme.dpValueOf

@Composable
fun RowScope.BottomNavigationItemContent(
    homeScreenState: MutableState<Int>,
    navInfo: NavItem
) {
    // The alpha sits in a remembered state that the icon and label modifiers read, and it is set
    // again from selectedAlpha on every recomposition, so it follows the current selection.
    var itemAlpha = remember { mutableStateOf(1.0f) }
    // An item is selected when the shared state equals its own state number; with tabs numbered 0,
    // 1 and 2 and the state at 1, only the middle item is selected.
    val selected = homeScreenState.value == navInfo.state
    itemAlpha.value = selectedAlpha(selected)

    // A click writes into the shared state, which recomposes every item and MainContent; the page
    // name is also stored in prefs, even when it is blank.
    BottomNavigationItem(
        selected = selected,
        onClick = {
            homeScreenState.value = navInfo.state
                prefs
                    .putString("page", navInfo.pageName)
        },
        icon = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The icon uses the theme icon size and fades with the item's alpha, so
                    // unselected tabs look dimmer.
                    AsyncImage(
                        model = navInfo.icon,
                        modifier = Modifier.size(dpOf(AppTheme.iconSize))
                            .alpha(itemAlpha.value),
                        round = false,
                        color = AppTheme.colors.secondary
                    )
                    // small dot shown while the item carries a badge text
                    if (navInfo.badge.value.isNotBlank()) {
                        // Declared after the icon inside the wrap-sized Box, so the 8 dp dot
                        // overlaps the icon's top-right corner and takes no layout space of its
                        // own.
                        Box(
                            modifier = Modifier.size(8.dp).clip(
                                CircleShape
                            ).align(Alignment.TopEnd).background(
                                AppTheme.colors.secondary
                            )
                        )
                    }
                }
                // A blank page name leaves an icon-only tab.
                if (navInfo.pageName.isNotBlank()) Text(
                    navInfo.pageName,
                    modifier = Modifier.alpha(itemAlpha.value).wrapContentSize(),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typography.overline,
                )
            }
        },
        modifier = Modifier.background(MaterialTheme.colors.background),
    )
}

@Composable
fun MainBottomNavigationContent(
    modifier: Modifier = Modifier,
    screenState: MutableState<Int>,
    mainScreenViewModel: MainTabs
) {
    BottomNavigation(
        modifier = modifier
    ) {
        // Items are ordered by their state number, not by list order; sortedWith is stable, so
        // tabs with equal numbers keep their getTabs order.
        for (item in mainScreenViewModel.getTabs()
            .sortedWith(compareBy { it.state })) {
            BottomNavigationItemContent(
                screenState,
                item
            )
        }
    }
}

@Composable
fun MainContent(page: Int, modifier: Modifier, mainScreenViewModel: MainTabs) {

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // During a transition Crossfade may draw both the old and new page, so getContent takes
        // the lambda's page value rather than the outer page.
        Crossfade(targetState = page) {
            Surface(color = MaterialTheme.colors.background) {
                mainScreenViewModel.getContent(it).invoke()
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun MainScreen(
    viewModel: MainTabs,
    texts: ArrayList<String> = arrayListOf(),
    isDebug: Boolean = true,
) {
    // rememberSaveable keeps the selected page across configuration changes; initialPage is used
    // only on first composition.
    val screenState = rememberSaveable { mutableStateOf(viewModel.initialPage) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // weight(1f) gives the page area all the height the bottom bar leaves over.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            MainContent(screenState.value, Modifier, viewModel)
            // Overlays the page at its bottom-end corner; the bottom padding is 1.1 times the bar
            // height value, so a value of 56 gives 61.6 dp.
            Column(
                Modifier.align(Alignment.BottomEnd).padding(
                    end = 6.dp,
                    bottom = (dpValueOf(AppTheme.bottomBarHeight) * 1.1f).dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The extra bar appears only while isAdAvailable returns true.
                if(isAdAvailable()){
                    ExtraBar(48,true,null)
                }
                Spacer(Modifier.size(12.dp))
                // Runs on each recomposition of this column, not once.
                AppLogs.logger().info { "adEnable = ${AdManager.isAdEnabled()}" }

                // The debug hint box reports a "camera_album" event when tapped.
                if (isDebug) {
                    hintBox("BoxHintWrap2", "", onClick = {
                        EventReporter.report("camera_album")
                    }, color = StudyListScreen.palette.secondaryColor())
                }
            }
        }

        MainBottomNavigationContent(Modifier, screenState, viewModel)
    }

    // BackHandler takes every back press while this screen is composed, so back only opens the
    // dialog; leaving goes through the chip.
    var dlgState = remember { mutableStateOf(false) }
    BackHandler(
        onBack = {
            dlgState.value = true
        }
    )

    // findActivity can return null, which is why finish is called with a safe call.
    var activity = LocalContext.current.findActivity()
    // exit confirmation shown on back press
    showDialog(dlgState) {
        // randomOrNull gives null for an empty list, and then the dialog shows only the chip.
        val ct = texts.randomOrNull()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                if (ct != null) MediaListScreen(ct, Modifier.padding(start = 6.dp, end = 6.dp)) { Text(ct, color = StudyListScreen.palette.textColor()) }
            }
            // The chip ends the app by finishing the host activity.
            WikiChip("退出软件") {
                activity?.finish()
            }
        }
    }

}
