/*
 * Hosts the car logo main tab. MainScreen gets the car_logo.json view model, calls display() and
 * renders MainScreenListContent into a lazy column under the top bar, along with a studied flag
 * read from prefs. StudyList reaches the same view model by the same key for the unlocked list.
 * TabMainScreen hands off to app.ui.MainScreen with its own view model.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.car.CarViewModelFactory
import app.viewmodel.WikiViewModel
import com.tinypretty.component.AppComponent
import com.tinypretty.component.AppLogs
import theme.AppTheme
import theme.colors
import ui.topbar.AsyncImage
import ui.topbar.TopBarWrapped

/**
 * Created through AppLogs under the given tag. getComponent casts its value on each call.
 */
private val componentLazy = AppLogs.lazyComponent("PokeMainActivity")

/**
 * Throws ClassCastException if the lazy value is not an AppComponent.
 */
fun getComponent() = componentLazy.value as AppComponent

@Composable
fun MainScreen(viewModel: WikiViewModel = viewModel(key = "car/json/car_logo.json", factory = CarViewModelFactory("car/json/car_logo.json"))) {
    // Prefs are read only on first composition. Remember keeps the value across recompositions, so
    // a later pref write shows only if this state is set.
    val studied = remember { mutableStateOf(prefs.getBoolean("studied", false)) }
    // Runs on every recomposition, not once.
    viewModel.display()
    val color = AppTheme.colors.onPrimary.copy(alpha = 0.6f)
    TopBarWrapped {
        LazyColumn {
            MainScreenListContent(viewModel, color, studied).render(this)
        }
    }
}

/**
 * Draws a 32 dp circular logo on white. When visible is false, the logo is drawn in grayscale.
 */
@Composable
fun showLogoIcon(icon: String, visible: Boolean) {
    AsyncImage(
        icon,
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(Color.White),
        grayscale = !visible,
    )
}

@Composable
fun StudyList() {
    // The key and factory equal MainScreen's, so both get the same view model instance from the
    // same owner.
    val viewModel: WikiViewModel = viewModel(key = "car/json/car_logo.json", factory = CarViewModelFactory("car/json/car_logo.json"))
    renderCarWikiListScreen(viewModel)
}

@Composable
fun TabMainScreen() {
    // The fully qualified name picks app.ui.MainScreen over this package's MainScreen.
    app.ui.MainScreen(viewModel<MainScreenViewModel>())
}
