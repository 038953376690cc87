/*
 * Renders a wiki list of Car entries, with a gradient backdrop, a toolbar and a lazily laid out
 * column. WikiListScreen calls wikiModel.display() and then hands every parameter to
 * WikiListContent. WikiListContent reads the model's loading state, versionState, filterOptions,
 * primaryRoles, secondaryRoles and queryState. It shows only a loading indicator until loading
 * clears, then emits these items in order: version header, filter chips, an optional titled
 * primary section, a secondary label, a clear-query row and the secondary rows. The query-clear
 * row and the optional floating search button both write queryState and then call refresh().
 */
package app.viewmodel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tinypretty.component.AppLogs
import com.tinypretty.component.StateSnapshots

import model.Car
import model.WikiFilters

import ui.search.CloseIcon
import ui.search.SearchButton

import theme.AppTheme
import theme.colors
import theme.shapes
import theme.toDp

import ui.toolbar.NativeToolBar

import ui.topbar.Space
import ui.topbar.RowSplit
import ui.topbar.WikiChipLayout
import ui.topbar.WikiLoadingIndicator

/**
 * Shows a "Patch" header only when the version string is longer than one character, so an empty or
 * one-character version renders nothing.
 */
@Composable
fun UpdateFlag(version: MutableState<String>) {
    if (version.value.length > 1) {
        HeaderText("Patch ${version.value}")
    }
}

/**
 * Wiki 列表内容。
 */
@ExperimentalFoundationApi
@Composable
fun WikiListContent(
    wikiModel: WikiViewModel,
    columns: Int = 4,
    showFab: Boolean = false,
    rowContent: @Composable (Car, Dp) -> Unit = { _, _ -> },
    labelContent: @Composable (String) -> Unit = { HeaderText(it) },
    title: String = ""
) {
    // 如果仍在加载，显示加载视图，数据加载完成后切换到正常列表显示。
    if (wikiModel.viewModelLazy.loading().value) {
        // Returning here skips the whole list while loading. Because the loading state's value is
        // read above, a change to it triggers recomposition and the list appears.
        WikiLoadingIndicator(isLoading = wikiModel.viewModelLazy.loading())
        return
    }
    // 创建懒加载列表状态，以便 Compose LazyColumn 追踪滚动位置；通过 rememberLazyListState 在多次重组间保持状态。
    val listState = rememberLazyListState()
    // Logged on every recomposition that gets past the loading check, which makes redraw frequency
    // visible.
    AppLogs.logger().debug { "WikiList redraw" }

    // 通过 Box 将列表背景设置为从上到下由主题主色调到背景色渐变。
    Box(
        modifier = Modifier.fillMaxSize().background(
            brush = Brush.verticalGradient(
                colors = listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
            )
        ), contentAlignment = Alignment.TopCenter
    ) {
        // 带标题栏的页面，内容为懒加载列表
        NativeToolBar("wiki") {
            // 懒加载列表页面
            LazyColumn(state = listState) {
                // 列表头部，显示补丁版本号
                item { UpdateFlag(wikiModel.versionState) }
                // 筛选标签行
                item(content = {
                    Card(
                        modifier = Modifier.padding(2.dp),
                        elevation = 1.dp,
                    ) {
                        // The chip layout always uses five columns, independent of the columns
                        // parameter that governs result rows.
                        WikiChipLayout(columns = 5) {
                            // 依次添加各筛选相关组件
                            wikiModel.filterOptions.forEach { option -> TagChip(option, wikiModel) }
                        }
                    }
                })
                // The primary section, including its count header, exists only when a non-blank
                // title is supplied; otherwise only secondary results appear.
                if (!title.isBlank()) {
                    // 标题与主要结果数量
                    StateSnapshots.runIf(wikiModel.primaryRoles.isNotEmpty()) {
                        // Shows the title followed by the number of primary results, for example
                        // "Title : 9".
                        item { HeaderText("$title : ${wikiModel.primaryRoles.size}") }
                    }
                    // 渲染主要搜索结果区域，每行 columns 个条目。
                    val primaryRoles = wikiModel.primaryRoles
                    // Chunks the list into rows of columns items. With 9 items and columns 4,
                    // lastIndex is 8, 8 / 4 + 1 gives 3 rows of 4, 4 and 1. For an empty list,
                    // lastIndex is -1, -1 / 4 truncates to 0, giving 1 row, which the isNotEmpty
                    // check below drops.
                    val primaryRowCount = primaryRoles.lastIndex / columns + 1
                    for (rowIndex in 0 until primaryRowCount) {
                        val roleRow = ArrayList<Car>()
                        // Covers the index window of one row, for example 4 until 8 for rowIndex 1
                        // with columns 4. The bound check keeps the last, partial row from reading
                        // past the list.
                        for (index in rowIndex * columns until rowIndex * columns + columns) {
                            if (index <= primaryRoles.lastIndex) {
                                roleRow.add(primaryRoles[index])
                            }
                        }
                        // Skips the phantom row produced for an empty list, so no blank item is
                        // emitted.
                        if (roleRow.isNotEmpty()) {
                            item {
                                // RowSplit is given the full column count even for a short last
                                // row. getOrNull returns null for slots beyond the row's items, so
                                // those slots get no content.
                                RowSplit(columns) { index ->
                                    roleRow.getOrNull(index)?.let {
                                        // Each cell receives the theme's itemPadding converted
                                        // with toDp, so callers size entries from one shared
                                        // value.
                                        rowContent(it, AppTheme.itemPadding.toDp())
                                    }
                                }
                            }
                        }
                    }
                }
                // 其他搜索结果区域
                StateSnapshots.runIf(wikiModel.secondaryRoles.isNotEmpty()) {
                    // 条目首部类别
                    var categoryLabel = ""
                    // 遍历所有筛选项，选中项拼成类别文本前缀
                    wikiModel.filterOptions.forEach { option ->
                        if (WikiFilters.isSelected(option)) categoryLabel += "${option.label} "
                    }
                    // Builds the label from every selected filter's label, each followed by a
                    // space, then the secondary count. Two selected options A and B with 7 results
                    // give "A B 7".
                    item { labelContent("$categoryLabel${wikiModel.secondaryRoles.size}") }
                }

                // 用户搜索区域，点击清除搜索词
                item {
                    // The clear row appears only for a non-blank query. Clearing the query makes
                    // this check fail on the next recomposition, so the row removes itself.
                    if (!wikiModel.queryState.value.isBlank()) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(6.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(modifier = Modifier
                                .fillMaxWidth()
                                .clip(AppTheme.shapes.large)
                                .background(AppTheme.colors.background)
                                .padding(6.dp)
                                .clickable {
                                    // The query is emptied before refresh() is invoked, so
                                    // anything refresh reads from queryState already sees the
                                    // empty string.
                                    wikiModel.queryState.value = ""
                                    wikiModel.refresh()
                                },
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically) {
                                CloseIcon(24)
                                Space(12)
                                Text(
                                    text = wikiModel.queryState.value,
                                    color = AppTheme.colors
                                        .onBackground
                                        .copy(alpha=0.8f)
                                )
                            }
                        }
                    }
                }

                item { }
                // 渲染其他搜索结果区域，每行 columns 个条目。
                val secondaryRoles = wikiModel.secondaryRoles
                // Same chunking as the primary section: an empty list yields one empty row that
                // the isNotEmpty check discards.
                val secondaryRowCount = secondaryRoles.lastIndex / columns + 1
                for (rowIndex in 0 until secondaryRowCount) {
                    val roleRow = ArrayList<Car>()
                    for (index in rowIndex * columns until rowIndex * columns + columns) {
                        if (index <= secondaryRoles.lastIndex) {
                            roleRow.add(secondaryRoles[index])
                        }
                    }
                    if (roleRow.isNotEmpty()) {
                        item {
                            RowSplit(columns) { index ->
                                roleRow.getOrNull(index)?.let {
                                    rowContent(it, AppTheme.itemPadding.toDp())
                                }
                            }
                        }
                    }
                }
            }
        }
        // Declared after the toolbar inside the Box, so the round button is drawn above the list
        // and pinned to the bottom-end corner.
        if (showFab) Row(modifier = Modifier
            .padding(12.dp)
            .size(48.dp)
            .aspectRatio(1f)
            .clip(CircleShape)
            .background(AppTheme.colors.primary)
            .align(Alignment.BottomEnd),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            // The search button gets an empty item list. Its onSearch writes the entered text to
            // queryState and refreshes, which also makes the clear-query row appear.
            SearchButton(items = ArrayList(), onSearch = {
                wikiModel.queryState.value = it
                wikiModel.refresh()
            })
        }
    }
}

/**
 * Wiki 列表主入口，将 WikiViewModel 作为入参传递。
 */
@ExperimentalFoundationApi
@Composable
fun WikiListScreen(
    wikiModel: WikiViewModel,
    columns: Int = 4,
    showFab: Boolean = false,
    rowContent: @Composable (Car, Dp) -> Unit = { _, _ -> },
    labelContent: @Composable (String) -> Unit = { HeaderText(it) },
    title: String = ""
) {
    // display() runs on every composition of this function, not once, and always before the
    // content reads the model's state.
    wikiModel.display()
    // Forwards every argument unchanged, so the defaults declared here are the ones callers of
    // this entry point get.
    WikiListContent(wikiModel, columns, showFab, rowContent, labelContent, title)
}
