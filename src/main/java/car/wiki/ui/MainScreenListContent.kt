/*
 * Builds the main screen's lazy list: a fixed run of header items, then one card per filter option
 * from the view model, then three trailing slots, added in that order. render adds items to the
 * LazyListScope it is given. The expanded state is shared with the challenge title, the click
 * handlers and the logo icons by wrapping it through ref. Each card reads its roles from the view
 * model and its progress from a CarRoleStore keyed by the tag label.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Ref
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.car.CarRoleStore
import app.viewmodel.WikiViewModel
import theme.AppTheme
import theme.AppTheme2
import theme.AppTypography
import device.Brand
import device.DeviceInfo
import ui.topbar.AsyncImage
import ui.topbar.Cell
import ui.topbar.FillSpace
import ui.topbar.Space

class MainScreenListContent(
    private val viewModel: WikiViewModel,
    private val color: Color,
    private val expanded: MutableState<Boolean>
) {
    fun render(lazyColumn: LazyListScope) {
        // On devices whose brand is HUAWEI the first slot is skipped, so the list starts with the
        // main item.
        if (!DeviceInfo.isBrand(Brand.HUAWEI)) {
            lazyColumn.item(content = CarMainComposables.itemSlot1)
        }

        lazyColumn.item { with(MainItemContent(color)) { MainItem() } }

        lazyColumn.item { with(MainScreenTitleItem(color)) { TitleContent() } }

        lazyColumn.item { with(MainScreenLogoListItem(viewModel)) { LogoListContent() } }

        lazyColumn.item(content = CarMainComposables.itemSlot2)


        // color.value is an unsigned Long, and toLong keeps its bits as a signed Long for the
        // LongRef.
        lazyColumn.item { with(PassedLogoItem(Ref.LongRef().apply { element = color.value.toLong() })) { Content() } }

        lazyColumn.item { with(ChallengeTitleItem(ref(expanded))) { Content() } }

        // Cards follow the order of filterOptions, and an empty list adds no cards between the
        // header and the trailing slots.
        for (tag in viewModel.filterOptions) {
            val info = CarRoleStore(tag.label())
            val roles = viewModel.rolesMatching(listOf(tag))
            // The preview holds at most five roles picked at random. Because it is chosen when
            // render runs rather than inside the item lambda, it stays the same while the item
            // recomposes.
            val preview = viewModel.rolesMatching(listOf(tag)).shuffled().take(5)
            lazyColumn.item {
                val shape = RoundedCornerShape(24.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 6.dp, end = 12.dp)
                        .clip(shape)
                        .border(2.dp, AppTheme(AppTheme2).primary, shape)
                        .background(AppTheme(AppTheme2).background)
                        .clickable(
                            onClick = StartChallengeAction(
                                unlocked = ref(expanded),
                                tag = tag,
                                cars = ref(roles)
                            )
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        tag.label(),
                        modifier = Modifier.width(48.dp),
                        color = AppTheme(AppTheme2).primary,
                        textAlign = TextAlign.Center,
                        style = AppTypography(AppTheme2).subtitle1
                    )
                    Row(
                        modifier = Modifier.padding(vertical = 12.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Each preview icon is followed by a 2-unit gap, so the last icon also has
                        // a trailing gap.
                        for (role in preview) {
                            Cell {
                                LogoIconBox(ref(expanded), role).Content()
                            }
                            Space(2)
                        }
                    }

                    FillSpace()

                    Row(modifier = Modifier.padding(2.dp)) {
                        // If any matching role is still unseen for this tag, the prompt text is
                        // shown. Otherwise the star and the total count are shown, e.g. ★12 when
                        // 12 roles match.
                        if (info.filterUnseenRoles(roles).isNotEmpty()) {
                            Text("继续挑战", color = AppTheme(AppTheme2).primary)
                        } else {
                            Text("★" + roles.size, modifier = Modifier.alpha(0.6f))
                        }
                    }

                    FillSpace()

                    // The badge turns gray while the tag's mission is not unlocked.
                    AsyncImage(
                        "res/ic_passed.png",
                        Modifier.size(32.dp),
                        grayscale = !info.isMissionUnlocked()
                    )
                    Space(6)
                }
            }
        }

        lazyColumn.item(content = CarMainComposables.itemSlot3)
        lazyColumn.item(content = CarMainComposables.itemSlot4)
        lazyColumn.item(content = CarMainComposables.itemSlot5)
    }
}

/** Hands a value to the item classes, which read it through a reference. */
internal fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }
