/*
 * Runs the logo guessing game for CarRepository's selected car. CarWikiDetailScreen switches
 * between the guess screen and the success screen, each guess needs power, and the refill overlay
 * restores power one point per countdown. Power lives in prefs under car_wiki_power and in a
 * MutableState that CarWikiGuessScreen creates and passes down. updatePower writes both, so the
 * icons, the refill loop and the choice chips all read one value. While their flags are set, the
 * refill and fail overlays replace the whole guess screen.
 */
package car.wiki.ui

import ad.AdPlacement
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.car.CarViewModelFactory
import ads.AdManager
import ads.isExtraEnabled
import analytics.Analytics
import com.tinypretty.component.AppLogs
import com.tinypretty.component.AppSettings
import com.tinypretty.component.LazyProvider
import util.Counter
import util.scale
import app.viewmodel.CarRepository
import app.viewmodel.WikiViewModel
import kotlinx.coroutines.delay
import model.Car
import theme.AppTheme
import theme.colors
import theme.typography
import ui.topbar.AsyncImage
import ui.topbar.RowSplit
import ui.topbar.Space
import ui.topbar.WikiChip
import ui.topbar.WikiLoadingIndicator
import widget.ExtraBar
import kotlin.math.max
import kotlin.math.min

/**
 * Upper bound of power: updatePower clamps to it, the refill loop stops at it, CarPowerIcons draws
 * this many icons and the refill chip is hidden once power reaches it.
 */
val maxPower = 3

/**
 * Resolved on first use. savedPower and updatePower both use it with the key car_wiki_power, so
 * the two always read and write the same stored number.
 */
val prefs: AppSettings by LazyProvider.lazySettings()

// Number of countdown ticks needed to restore one power point
val powerTickCount: Int by lazy { 30 }

// Delay in milliseconds between two countdown ticks
var powerTickDelay = 100L

/**
 * Without a stored value the player starts with full power.
 */
val savedPower: Int get() = prefs.getInt("car_wiki_power", maxPower)

/**
 * Refill overlay drawn only while showAddPowerScreen is true. It shares the caller's power state,
 * so points restored here show on the guess screen once 返回 clears the flag.
 */
@Composable
fun CarPowerAddScreen(
    power: MutableState<Int>,
    showAddPowerScreen: MutableState<Boolean>
) {
    if (showAddPowerScreen.value) {
	// The wiki_power interstitial is requested only when one reports loaded. Its close callback is
	// empty, so nothing here waits for the ad to close.
	if (AdManager.adConfig().interstitial.isLoaded()) {
	    AdManager.show("wiki_power", 100) { }
	}
	Column(
	    modifier = Modifier.fillMaxSize().background(AppTheme.colors.background).padding(12.dp),
	    verticalArrangement = Arrangement.Top,
	    horizontalAlignment = Alignment.Start
	) {
	    Column(
		modifier = Modifier
		    .weight(1f)
		    .fillMaxSize()
		    .clip(RoundedCornerShape(12.dp))
		    .border(
			width = 2.dp,
			color = AppTheme.colors.primary,
			shape = RoundedCornerShape(12.dp)
		    )
		    .background(
			brush = Brush.verticalGradient(
			    listOf(
				MaterialTheme.colors.primary,
				MaterialTheme.colors.background
			    )
			)
		    )
		    .padding(12.dp),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	    ) {
		CarPowerIcons(power)
		Space(6)
		// When power reaches maxPower, CarPowerAdding leaves composition and its refill loop is
		// cancelled.
		if (power.value == maxPower) {
		    Text(
			text = "能量补充完毕",
			color = AppTheme.colors.primary,
			style = AppTheme.typography.h6
		    )
		} else {
		    CarPowerAdding(power)
		}
	    }
	    AdPlacement("powerAdd")
	    WikiChip("返回") {
		showAddPowerScreen.value = false
	    }
	}
    }
}

/**
 * rest is held in remember, so leaving this composable discards the countdown and re-entering
 * starts again from powerTickCount. A partly filled bar is not kept.
 */
@Composable
fun CarPowerAdding(power: MutableState<Int>) {
    var rest by remember { mutableStateOf(powerTickCount) }
    // Keyed on Unit, so the loop starts once per entry into this composable. It stops when power
    // reaches maxPower, and it is cancelled when the parent swaps this composable for the
    // completed text.
    LaunchedEffect(Unit) {
	// Each time the countdown reaches zero one power point is restored
	while (power.value < maxPower) {
	    // Decrementing before the delay moves the bar at once. A point arrives only after the
	    // thirtieth delay, when rest has just reached zero.
	    rest--
	    delay(powerTickDelay)
	    AppLogs.logger().debug { "rest=$rest" }
	    // With powerTickCount 30 and powerTickDelay 100, one point is restored about every 3000 ms.
	    if (rest == 0) {
		// Adds one to the stored value, not to power.value, then copies the result into power,
		// which the while condition reads next.
		updatePower(power, true)
		rest = powerTickCount
	    }
	}
    }
    // Box index is drawn solid once powerTickCount - rest reaches it. Right after the first tick,
    // rest is 29, so boxes 0 and 1 are solid.
    RowSplit(powerTickCount, 1) { index ->
	Box(
	    modifier = Modifier.height(24.dp).fillMaxWidth()
		.background(
		    if (powerTickCount - rest < index) AppTheme.colors.primary.copy(alpha = 0.1f)
		    else AppTheme.colors.primary
		)
	)
    }
    Text(
	text = "能量补充中",
	color = AppTheme.colors.primary,
	style = AppTheme.typography.h6
    )
}

/**
 * Keeps prefs and the MutableState equal by writing the same clamped number to both. With 1
 * stored, adding gives 2 in prefs and 2 in power.value.
 */
fun updatePower(power: MutableState<Int>, adding: Boolean) {
    // Reads the stored value rather than power.value and clamps the result to 0..maxPower. With 3
    // stored, adding stays at 3, and with 0 stored, reducing stays at 0.
    val newPower = min(max(0, if (adding) savedPower + 1 else  savedPower - 1), maxPower)
    prefs.putInt("car_wiki_power", newPower)
    power.value =  newPower
}

/**
 * Icon index is drawn untinted when power.value - 1 >= index and dimmed otherwise. With power 2 of
 * 3, icons 0 and 1 are full and icon 2 is dimmed.
 */
@Composable
fun CarPowerIcons(power: MutableState<Int>) {
    Row(
	modifier = Modifier.clip(RoundedCornerShape(12.dp))
	    .background(AppTheme.colors.primary.copy(alpha = .8f))
	    .padding(start = 6.dp, end = 2.dp),
	verticalAlignment = Alignment.CenterVertically
    ) {
	Text(
	    text = "答题能量",
	    color = AppTheme.colors.onPrimary,
	    style = AppTheme.typography.subtitle1
	)
	for (index in 0 until maxPower) {
	    AsyncImage(
		"res/ic_power.png",
		modifier = Modifier.size(24.dp).padding(2.dp),
		tint = if (power.value - 1 >= index) null else AppTheme.colors.onPrimary.copy(alpha = 0.6f)
	    )
	}
    }
}

/**
 * The key and factory match MainScreen's, so under the same ViewModelStoreOwner both screens get
 * one view model instance.
 */
@Composable
fun CarWikiDetailScreen(
    wikiViewModel: WikiViewModel = viewModel(
	key = "car/json/car_logo.json",
	factory = CarViewModelFactory("car/json/car_logo.json")
    )
) {
    // Held with plain remember, so the flag resets when this screen leaves composition. The solved
    // check below sets it again for a car that is already solved.
    val passVisible = remember { mutableStateOf(false) }
    // Requires a current car to be set before this screen is shown.
    val role = CarRepository.selected()!!
    wikiViewModel.display()
    // Once set, this flag stays true until "下一题" clears it, so the success screen stays up after
    // solving.
    if (role.solved().value) passVisible.value = true
    // The flag is set above in the same pass, so a car that is already solved goes straight to the
    // success screen.
    if (!passVisible.value) {
	if (!role.solved().value) CarWikiGuessScreen(role, wikiViewModel)
    }
    else CarWikiSucceedScreen(role, passVisible, wikiViewModel)

}

/**
 * Reads power only to draw the icons and never changes it. 返回 just clears visible.
 */
@Composable
fun CarWikiFailScreen(power: MutableState<Int>, visible: MutableState<Boolean>){
    if (visible.value) {
	Column(
	    modifier = Modifier.fillMaxSize().background(AppTheme.colors.background).padding(12.dp),
	    verticalArrangement = Arrangement.Top,
	    horizontalAlignment = Alignment.Start
	) {
	    Column(
		modifier = Modifier
		    .weight(1f)
		    .fillMaxSize()
		    .clip(RoundedCornerShape(12.dp))
		    .border(
			width = 2.dp,
			color = AppTheme.colors.primary,
			shape = RoundedCornerShape(12.dp)
		    )
		    .background(
			brush = Brush.verticalGradient(
			    listOf(
				MaterialTheme.colors.primary,
				MaterialTheme.colors.background
			    )
			)
		    )
		    .padding(12.dp),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	    ) {
		CarPowerIcons(power)
		Text(
		    text = "回答错误,答题能量-1",
		    color = AppTheme.colors.primary,
		    style = AppTheme.typography.h6
		)
	    }
	    AdPlacement("powerReduce")
	    WikiChip("返回") {
		visible.value = false
	    }
	}
    }
}

/**
 * Shows the selected car's logo and four name chips, one of them correct. Power and the two
 * overlay flags live here, and each chip gets a GuessCheckAction built from ref() of role, power
 * and showFail.
 */
@Composable
fun CarWikiGuessScreen(role: Car, wikiViewModel: WikiViewModel) {
    AdManager.onPageShow("car_guess")
    // rememberSaveable keeps the overlay flags across configuration changes such as rotation,
    // unlike power and items below.
    val showAddPower = rememberSaveable { mutableStateOf(false) }
    val showFail = rememberSaveable { mutableStateOf(false) }
    // Held with remember rather than rememberSaveable, so it is re-read from prefs whenever this
    // composable enters composition again.
    val power = remember { mutableStateOf(savedPower) }
    // Kept for this car while the overlays below replace the screen, so closing one keeps the choices.
    val items = remember(role) { ArrayList<Car>() }
    // The add-power screen takes precedence over the fail screen, and both take precedence over
    // the loading indicator.
    if (showAddPower.value) {
	CarPowerAddScreen(power, showAddPower)
	return
    }
    if (showFail.value) {
	// Back closes the fail overlay instead of leaving the guess screen.
	BackHandler { showFail.value = false }
	CarWikiFailScreen(power, showFail)
	return
    }
    if (wikiViewModel.viewModelLazy.loading().value) {
	WikiLoadingIndicator()
	return
    }
    // Drawn once for this car, so a recomposition keeps the three other cars and the order of all four.
    if (items.isEmpty()) items += ArrayList<Car>().apply {
	// The pool is whatever rolesMatching returns for an empty list. Cars with the selected name
	// are dropped before three are taken at random. A pool of 10 that includes the selected car
	// leaves 9, of which 3 are taken; a smaller pool gives fewer.
	addAll(wikiViewModel.rolesMatching(ArrayList()).filter { it.name != role.name }.shuffled().take(3))
	add(role)
    }.shuffled()
    Column(
	modifier = Modifier.background(color = AppTheme.colors.background),
	verticalArrangement = Arrangement.Top,
	horizontalAlignment = Alignment.CenterHorizontally
    ) {
	Row(
	    modifier = Modifier.padding(start = 6.dp, top = 6.dp, end = 6.dp),
	    verticalAlignment = Alignment.CenterVertically
	) {
	    CarPowerIcons(power)
	    Space()
	    if (power.value < maxPower) {
		WikiChip("补充能量") {
		    showAddPower.value = true
		}
	    }
	}
	Column(
	    modifier = Modifier
		.weight(1f)
		.fillMaxWidth()
		.padding(6.dp)
		.clip(RoundedCornerShape(12.dp))
		.background(
		    brush = Brush.verticalGradient(
			listOf(
			    MaterialTheme.colors.primary,
			    MaterialTheme.colors.background
			)
		    )
		),
	    verticalArrangement = Arrangement.Top,
	    horizontalAlignment = Alignment.CenterHorizontally
	) {
	    Space()
	    Text(
		text = "${Counter.instance.count()}",
		color = AppTheme.colors.onPrimary
	    )
	    // Padding comes before clip, border and white fill, so the framed logo sits 12 dp inside
	    // the square sized by scale(0.5f).
	    AsyncImage(
		role.icon,
		modifier = Modifier.size(scale(0.5f).dp)
		    .padding(12.dp)
		    .clip(RoundedCornerShape(6.dp))
		    .border(2.dp, AppTheme.colors.primary, RoundedCornerShape(6.dp))
		    .background(Color.White),
		contentScale = ContentScale.Fit
	    )
	    Space()
	    // With no power left, the choices are hidden and only the refill chip is offered.
	    if (power.value != 0) {
		// Choices are laid out two per row
		val rowCount = items.count() / 2 + 1
		for (row in 0 until rowCount) {
		    val group = ArrayList<Car>()
		    for (i in row * 2 until row * 2 + 2) {
			if (i < items.count()) group.add(items.elementAt(i))
		    }
		    if (group.isNotEmpty()) {
			RowSplit(2) { index ->
			    val item: Car = group[index]
			    WikiChip(item.name, GuessCheckAction(ref(role), item, ref(power), ref(showFail)))
			}
		    }
		}
	    }
	    else {
		WikiChip("补充能量") {
		    showAddPower.value = true
		}
	    }
	}
	AdPlacement("guess_car")
    }
}

/**
 * Success page for a solved car: a framed list with banner, logo and description, then the extra
 * bar and a next-question chip. After those come a back chip and a chip that passes "web_site" and
 * a search address built from role.name to Analytics.track.
 */
@Composable
fun CarWikiSucceedScreen(role: Car, passed: MutableState<Boolean>, vm: WikiViewModel) {
    // Nothing is drawn while the view model is still loading.
    if (vm.viewModelLazy.loading().value) {
	return
    }
    Column(
	modifier = Modifier.fillMaxSize().background(AppTheme.colors.background).padding(12.dp),
	verticalArrangement = Arrangement.Top,
	horizontalAlignment = Alignment.Start
    ) {
	LazyColumn(
	    modifier = Modifier
		.weight(1f)
		.fillMaxSize()
		.clip(RoundedCornerShape(12.dp))
		.border(
		    width = 2.dp,
		    color = AppTheme.colors.primary,
		    shape = RoundedCornerShape(12.dp)
		)
		.background(
		    brush = Brush.verticalGradient(
			listOf(
			    MaterialTheme.colors.primary,
			    MaterialTheme.colors.background
			)
		    )
		)
		.padding(12.dp),
	    verticalArrangement =  Arrangement.Center,
	    horizontalAlignment = Alignment.CenterHorizontally
	) {
	    item { UnlockedBrandText(role).UnlockedBanner(this) }
	    item { LogoItem(role).LogoContent(this) }
	    item { DescriptionText(role).DescriptionContent(this) }
	}
	var next: Car? = null
	// After this loop, next holds the last unsolved car in list order, or null when every car is
	// solved.
	vm.rolesMatching(ArrayList()).forEach {
	    if (!it.solved().value) next = it
	}
	if (isExtraEnabled()) {
	    Box(
		modifier = Modifier.fillMaxWidth(),
		contentAlignment = Alignment.Center
	    ) {
		ExtraBar(48, true, null)
	    }
	}
	// passed is the caller's passVisible. Clearing it after selecting the next car recomposes
	// CarWikiDetailScreen, which reads the new selection and shows that unsolved car's guess
	// screen.
	if (next != null) {
	    WikiChip("下一题") {
		CarRepository.select(next)
		passed.value = false
	    }
	}
	else {
	    // With every car solved, this chip has no action.
	    WikiChip("恭喜您解锁全部的车标"){ }
	}
	WikiChip("《${role.name}》详细介绍") {
	    Analytics.track("web_site", "https://so.toutiao.com/search?dvpf=pc&source=search_subtab_switch&keyword=${role.name}&pd=baike&action_type=search_subtab_switch&page_num=0&from=baike&cur_tab_title=baike&search_id=")
	}
	WikiChip("返回") { Analytics.trackBack() }
    }
}
