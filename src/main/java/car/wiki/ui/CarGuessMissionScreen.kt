/*
 * Runs a quiz that shows a car's icon and asks for its name, over the current mission's cars.
 * showMissionScreen counts the unseen roles once and then shows the completion view when that
 * count is 0. Otherwise it picks a random unseen role and offers it with up to three other cars as
 * shuffled choices through showGuessScreen. A right answer unlocks the role and lowers the count.
 * A wrong one resets progress and puts the role's icon into a state that makes showFailScreen
 * replace the question until retry clears it.
 */
package car.wiki.ui

import analytics.Analytics
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.car.CarRoleStore
import app.viewmodel.CarRepository
import car.wiki.R
import image.BackgroundImage
import kotlin.math.max
import logging.logScreen
import model.Car
import theme.AppTheme
import theme.colors
import theme.shapes
import theme.typography
import ui.topbar.AsyncImage
import ui.topbar.RowSplit
import ui.topbar.Space
import ui.topbar.WikiChip
import util.Counter
import util.scale

/**
 * The icon state belongs to showMissionScreen; this view only reads it and clears it on retry.
 */
@Composable
fun showFailScreen(icon: MutableState<String>) {
    // An empty icon means there is no failure to show, so nothing is drawn.
    if (icon.value.isNotEmpty()) {
        val colors = AppTheme.colors
        val typography = AppTheme.typography
        Column(
            Modifier.fillMaxSize().background(colors.background).padding(12.dp),
            Arrangement.Top, Alignment.Start
        ) {
            // weight(1f) lets the framed panel take all the height left after the two chips below
            // it.
            Column(
                modifier = Modifier.weight(1f).fillMaxSize().clip(RoundedCornerShape(12.dp))
                    .border(2.dp, colors.primary, RoundedCornerShape(12.dp))
                    .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))
                    .padding(12.dp), Arrangement.Center, Alignment.CenterHorizontally
            ) {
                // The failed car's icon is sized from scale(0.5f) and drawn on white inside a
                // rounded primary border.
                AsyncImage(
                    icon.value,
                    Modifier.size(scale(0.5f).dp)
                        .padding(12.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .border(2.dp, colors.primary, RoundedCornerShape(6.dp))
                        .background(Color.White),
                    contentScale = ContentScale.Fit
                )
                Text("回答错误!挑战失败", color = colors.primary, style = typography.h6)
            }
            // logScreen is called during composition, so it runs again on each recomposition of
            // this view.
            logScreen("powerReduce")
            // Clearing the icon hides this screen and returns to the question.
            WikiChip("重新挑战") { icon.value = "" }
            // This chip pops the back stack through Analytics.tracker and leaves the icon state as
            // it is.
            WikiChip("退出") { Analytics.tracker.track() }
        }
    }
}

/**
 * Both opt-in markers carry over, so callers must opt in to the same experimental APIs.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun showMissionScreen(filter: String) {
    // The store is not remembered, so a new CarRoleStore is built every time this function
    // recomposes.
    val missionMgr =   CarRoleStore(filter)
    // This is counted once and kept across recompositions. Correct answers count it down, and
    // reaching 0 switches this screen to the completion view.
    val resumeCount = remember { mutableStateOf(missionMgr.filterUnseenRoles(CarRepository.instance.mission().cars()).size) }
    // resumeCount is read here, so the changes showGuessScreen makes to it switch between the
    // completion and question branches.
    if (resumeCount.value == 0) {
        val colors = AppTheme.colors
        val typography = AppTheme.typography
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the reward panel the column's leftover height above the chip.
            Box(
                modifier = Modifier.weight(1f).padding(6.dp).clip(RoundedCornerShape(12.dp))
                    .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The reward image fills the box and is cropped to it, with the text panel drawn
                // over it.
                BackgroundImage(
                    R.drawable.pass_reward,
                    Modifier.fillMaxSize(),
                    0.dp,
                    contentScale = ContentScale.Crop
                )
                // The panel's fill is primary at 0.6 alpha, so the image shows through behind the
                // text.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(colors.primary.copy(alpha = 0.6f))
                        .clip(AppTheme.shapes.large).padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The figure shown is the total number of mission cars, not resumeCount's
                    // starting value.
                    Text(
                        "恭喜您!\n连续答对" + CarRepository.instance.mission().cars().size + "个车标",
                        color = colors.onPrimary, style = typography.h6,
                        textAlign = TextAlign.Center
                    )
                    // answer() returns the mission title.
                    Text(
                        CarRepository.instance.mission().answer() + "\n已通关", color = colors.onPrimary,
                        style = typography.h6, textAlign = TextAlign.Center
                    )
                }
            }
            logScreen("mission_complete")
            // This chip only pops the back stack; the unlock and reset below run while composing,
            // not on the tap.
            WikiChip("获得奖杯") { Analytics.tracker.track() }
            // These calls run during composition, so they repeat on each recomposition of the
            // completion view. The reset clears progress for the next run.
            missionMgr.setMissionUnlocked()
            missionMgr.resetRoles(CarRepository.instance.mission().cars())
        }
    } else {
        // Remembered across recompositions, so the fail view stays until its retry chip clears it.
        val roleState = remember { mutableStateOf("") }
        // Recomputed on every composition, so it shrinks as showGuessScreen unlocks roles.
        val list = missionMgr.filterUnseenRoles(CarRepository.instance.mission().cars())
        // random() throws on an empty list, so this branch relies on at least one unseen role
        // remaining. A new role is drawn whenever this branch recomposes.
        val role = list.random()
        // The role is drawn before this check, so a new random pick happens even while the fail
        // view shows.
        if (roleState.value.isNotEmpty()) {
            showFailScreen(roleState)
        } else {
            val colors = AppTheme.colors
            val typography = AppTheme.typography
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.primary)
                        .padding(6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The mission title is centred, and the remaining count sits at the end of the
                    // same bar.
                    Text(
                        text = CarRepository.instance.mission().answer(),
                        modifier = Modifier.align(Alignment.Center),
                        color = colors.onPrimary,
                        style = typography.subtitle1
                    )
                    // Remaining questions are the unseen roles, including the current one.
                    Text(
                        text = "剩" + list.size + "题",
                        modifier = Modifier.align(Alignment.CenterEnd),
                        color = colors.onPrimary.copy(alpha = 0.6f),
                        style = typography.button
                    )
                }
                // Up to three other cars plus the right one, shown in random order
                val selects = ArrayList<Car>()
                // The pool starts from every mission car, seen or not, so the other choices can
                // include cars already answered.
                selects.addAll(CarRepository.instance.mission().cars())
                // remove drops only the first element equal to role.
                selects.remove(role)
                // take(3) returns a new list before clear() runs, so the copy survives. The three
                // decoys are the first three remaining cars in repository order. For example, with
                // 10 cars the options are those 3 plus the right one, making 4.
                selects.take(3).let { selects.clear(); selects.addAll(it); selects.add(role) }
                // shuffled() returns a new list, so the right answer's position varies while
                // selects keeps the role last.
                selects.shuffled().let {
                    showGuessScreen(missionMgr, resumeCount, role, it) {
                        // Seen roles are reset before the fail screen appears, so a retry starts
                        // from the full set.
                        missionMgr.resetRoles(CarRepository.instance.mission().cars())
                        // Restoring the full count matches the reset above, so every car has to be
                        // answered again before completion.
                        resumeCount.value = CarRepository.instance.mission().cars().size
                        // A non-empty icon is what switches showMissionScreen to the fail view and
                        // supplies its image.
                        roleState.value = role.icon
                    }
                }
            }
        }
    }
}

/**
 * Draws one question: a counter, the car's icon, then the choices in rows of two. A right tap
 * unlocks the role and lowers resumeCount, which recomposes showMissionScreen with a fresh role. A
 * wrong tap is reported only through onFail.
 */
@Composable
fun showGuessScreen(
    missionMgr: CarRoleStore,
    resumeCount: MutableState<Int>,
    role: Car,
    questions: List<Car>, onFail: () -> Unit
) {
    val colors = AppTheme.colors
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // weight(1f) makes this gradient panel fill the height of the outer column.
        Column(
            modifier = Modifier.weight(1f)
                .fillMaxWidth()
                .padding(6.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Space()
            Text(text = Counter.instance.count().toString(), color = colors.onPrimary)
            // Only the role's icon is shown; the names are what the chips offer.
            AsyncImage(
                role.icon,
                Modifier.size(scale(0.5f).dp)
                    .padding(12.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .border(2.dp, colors.primary, RoundedCornerShape(6.dp))
                    .background(Color.White),
                contentScale = ContentScale.Fit
            )
            Space()
            // Answers are laid out in rows of two
            val rowCount = questions.lastIndex / 2 + 1
            // Row count is ceil(size / 2). For example, 4 options give lastIndex 3 and 3/2+1 = 2
            // rows, and 3 options also give 2 rows.
            repeat(rowCount) {
                val rowCars = ArrayList<Car>()
                // Row n covers indices 2n and 2n+1.
                for (cursor in 0 + it * 2 until 2 + it * 2) {
                    // With an odd count, the last row holds only one option.
                    if (cursor < questions.size) {
                        rowCars.add(questions[cursor])
                    }
                }
                // With no choices, lastIndex is -1 and -1 / 2 truncates to 0, so one row is still
                // counted; this check keeps that empty row from being drawn.
                if (rowCars.isNotEmpty()) {
                    RowSplit(2) {
                        val option = rowCars[it]
                        WikiChip(option.name) {
                            // Matching is by name, so any option sharing the role's name counts as
                            // correct.
                            if (option.name == role.name) {
                                // Marking the role as unlocked takes it out of filterUnseenRoles,
                                // so it is not asked again and the remaining count drops.
                                missionMgr.unlockRole(role)
                                // max keeps the count from going below 0, so the completion check
                                // compares against exactly 0.
                                resumeCount.value = max(0,(resumeCount.value-1))
                            } else {
                                // A wrong tap unlocks nothing here; the reset is left to onFail.
                                onFail()
                            }
                        }
                    }
                }
            }
            // Logged on every composition of the question.
            logScreen("car_guess_screen")
        }
    }
}
