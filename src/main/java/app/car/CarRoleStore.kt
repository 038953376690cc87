/*
 * Keeps per-car unlock flags in app settings under "car_" plus the car id, and a mission flag for
 * this store's filter under "car_mission_" plus the filter. Unlocking also updates the car's
 * Compose seen state and records the car in CarCollection.
 */
package app.car

import com.tinypretty.component.AppSettings
import com.tinypretty.component.LazyProvider
import model.Car
import model.CarCollection

class CarRoleStore(private val filter: String) {
    val preferences: AppSettings by LazyProvider.lazySettings()

    /**
     * Keeps cars whose flag is false or was never stored.
     */
    fun filterUnseenRoles(rolelist: List<Car>): ArrayList<Car> {
        val filteredRoles = ArrayList<Car>()
        for (role in rolelist) {
            if (!preferences.getBoolean("car_" + role.id, false)) {
                filteredRoles.add(role)
            }
        }
        return filteredRoles
    }

    fun isMissionUnlocked(): Boolean {
        return preferences.getBoolean("car_mission_$filter", false)
    }

    /**
     * Writes false for each car but leaves each car's seenState unchanged.
     */
    fun resetRoles(rolelist: ArrayList<Car>) {
        for (role in rolelist) {
            preferences.putBoolean("car_" + role.id, false)
        }
    }

    fun unlockRole(role: Car) {
        preferences.putBoolean("car_" + role.id, true)
        role.seenState.value = true
        CarCollection.recordRole(role)
    }

    fun setMissionUnlocked() {
        preferences.putBoolean("car_mission_$filter", true)
    }
}
