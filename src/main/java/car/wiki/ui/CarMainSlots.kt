/*
 * Builds one composable lambda per slot, which the host calls later. Item slots run in a lazy
 * list's item scope, and route entries receive the navigation back-stack entry and pass its
 * "content" argument on. PlayVideoEntry draws nothing unless a current SearchWebViewModel returns
 * content. WebSitePage gives WebPage two no-op callbacks, NoOpAction and a layout that fills the
 * parent both ways.
 */
package car.wiki.ui

import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ad.AdPlacement
import app.search.web.NoOpAction
import app.search.web.SearchWebViewModel
import app.viewmodel.WikiDetailScreen
import webview.WebPage

// What CarMainComposables' slots hold. A slot the app puts nothing in is empty.

/** The 车标 tab. */
fun CarLogoScreen(): @Composable () -> Unit = { MainScreen() }

fun ContentSlot3(): @Composable () -> Unit = {}

fun ContentSlot9(): @Composable () -> Unit = {}

/** The ad at the top of the 车标 list. */
fun ItemSlot1(): @Composable LazyItemScope.() -> Unit = { AdPlacement("main_list") }

fun ItemSlot2(): @Composable LazyItemScope.() -> Unit = {}

fun ItemSlot3(): @Composable LazyItemScope.() -> Unit = {}

fun ItemSlot4(): @Composable LazyItemScope.() -> Unit = {}

fun ItemSlot5(): @Composable LazyItemScope.() -> Unit = {}

/**
 * A null arguments bundle and a missing key both end in "", so screens such as showMissionScreen
 * and webSitePage never receive null.
 */
private fun NavBackStackEntry.content() = arguments?.getString("content").orEmpty()

/** Route "wiki_detail": guessing the selected car. */
fun WikiDetailEntry(): @Composable (NavBackStackEntry) -> Unit = { CarWikiDetailScreen() }

/** Route "wiki_guess/{content}": the challenge of a tag. */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
fun WikiGuessEntry(): @Composable (NavBackStackEntry) -> Unit = { showMissionScreen(it.content()) }

/** Route "web_site/{content}": the address in a web page. */
fun WebSiteEntry(): @Composable (NavBackStackEntry) -> Unit = { CarMainComposables.webSitePage(it.content()) }

/** Route "play_video/{content}": the video page opened last. */
fun PlayVideoEntry(): @Composable (NavBackStackEntry) -> Unit = { SearchWebViewModel.current?.content()?.invoke() }

/** Route "wiki_info": the selected car's detail page. */
fun WikiInfoEntry(): @Composable (NavBackStackEntry) -> Unit = { WikiDetailScreen() }

fun EntrySlot7(): @Composable (NavBackStackEntry) -> Unit = {}

fun EntrySlot8(): @Composable (NavBackStackEntry) -> Unit = {}

/** A web page on an address. */
fun WebSitePage(): @Composable (String) -> Unit = { url ->
    WebPage(url, { _, _ -> }, { _, _ -> }, NoOpAction, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}
