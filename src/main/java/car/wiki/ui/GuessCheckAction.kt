package car.wiki.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import model.Car
import model.CarCollection

/**
 * On a matching guess marks the car unlocked and saves it;
 * otherwise updates the power and opens the dialog.
 */
class GuessCheckAction(
    private val car: Ref.ObjectRef<Car>,
    private val selected: Car,
    private val power: Ref.ObjectRef<MutableState<Int>>,
    private val dialog: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {

    override operator fun invoke() {
        // A guess matches by name only, not by object identity.
        if (car.element.name == selected.name) {
            car.element.unlocked().value = true
            // The flag is set first, so the saved car already holds it.
            CarCollection.save(car.element)
        } else {
            updatePower(power.element, false)
            dialog.element.value = true
        }
    }
}
