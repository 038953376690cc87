/*
 * Holds the picked car as Compose state, so screens that read selected() recompose when select
 * changes it, and holds one Mission shared by every caller; select returns the repository so calls
 * can chain.
 */
package app.viewmodel

import analytics.Analytics
import androidx.compose.runtime.mutableStateOf
import model.Car

/** The car the user picked, and the challenge under way. */
object CarRepository {
    val instance get() = this

    private val selected = mutableStateOf<Car?>(null)
    private val mission = Mission()

    fun select(car: Car?): CarRepository {
        selected.value = car
        return this
    }

    fun selected() = selected.value

    /** Opens the screen of route for the selected car. */
    fun track(route: String) = Analytics.track(route)

    fun mission() = mission
}

/** A challenge: its title and the cars it asks. */
class Mission {
    private var title = ""
    private val cars = ArrayList<Car>()

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * The cars are copied into the owned list, so later changes to the caller's list do not reach
     * cars(), which returns that live list itself.
     */
    fun setCars(cars: List<Car>) {
        this.cars.clear()
        this.cars.addAll(cars)
    }

    fun answer() = title
    fun cars() = cars
}
