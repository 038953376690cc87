/*
 * Acts as a click handler. When the shared unlock flag is set, it gives the mission repository a
 * tag-specific title and a copy of the current car list, then logs an analytics event. Otherwise
 * it shows a short toast asking the user to open the logo guide first.
 */
package car.wiki.ui

import analytics.Analytics
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.ui.AppContext
import app.viewmodel.CarRepository
import kotlin.jvm.internal.Ref
import model.Car
import model.CarTag

internal class StartChallengeAction(
    private val unlocked: Ref.ObjectRef<MutableState<Boolean>>,
    private val tag: CarTag,
    private val cars: Ref.ObjectRef<List<Car>>,
) : () -> Unit {
    override operator fun invoke() {
        if (unlocked.element.value) {
            CarRepository.mission().setTitle("${tag.name}区《车标猜猜看挑战赛》")
            // cars.element is read at click time and copied into a new ArrayList, so later changes
            // to the source list do not reach the mission.
            CarRepository.mission().setCars(ArrayList<Car>().apply { addAll(cars.element) })
            Analytics.track(name = "wiki_guess", content = tag.name)
        } else {
            Toast.makeText(AppContext.context, "请先打开车标图鉴才能参加挑战赛", Toast.LENGTH_SHORT).show()
        }
    }
}
