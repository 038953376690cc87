/*
 * Persists unlocked car ids as one comma-joined string and offers tag and query filters for list
 * screens. update marks freshly built cars unlocked from the stored ids, and save adds a car's id
 * once it is seen. WikiFilters keeps the selected filters in snapshot state, so readers recompose
 * on toggle.
 */
package model

import androidx.compose.runtime.mutableStateListOf
import com.tinypretty.component.LazyProvider

/** The unlocked cars' ids, kept in the settings so that they survive a restart. */
object CarCollection {
    private const val KEY = "wiki_unlocked"
    private val settings by LazyProvider.lazySettings()

    /**
     * An empty stored string splits into one blank piece that the filter drops, so no ids remain.
     */
    private fun ids() = settings.getString(KEY, "").split(',').filter { it.isNotEmpty() }.toSet()

    /** Marks the stored cars unlocked. */
    fun update(cars: List<Car>) {
        val ids = ids()
        cars.forEach { if (it.id in ids) it.seenState.value = true }
    }

    fun save(car: Car) {
        // The set union keeps an id once: "a,b" saved with a stays "a,b".
        if (car.seenState.value) settings.putString(KEY, (ids() + car.id).joinToString(","))
    }

    fun recordRole(car: Car) = save(car)

    fun count() = ids().size
}

/** The selected tag chips, and which cars they and a query let through. */
object WikiFilters {
    private val selected = mutableStateListOf<String>()

    fun isSelected(tag: CarTag) = tag.filter in selected

    fun toggle(tag: CarTag) {
        if (!selected.remove(tag.filter)) selected.add(tag.filter)
    }

    fun activeFilters(tags: List<CarTag>) = tags.filter { isSelected(it) }

    /** No filter lets every car through; otherwise the car needs one of the filters' tags. */
    fun matchesFilters(car: Car, filters: List<CarTag>) = filters.isEmpty() || filters.any { it.filter in car.tags }

    fun matchesQuery(car: Car, query: String) = query.isBlank() || car.name.contains(query.trim(), ignoreCase = true)
}
