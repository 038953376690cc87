/*
 * Holds the Compose state for a wiki list of cars: the search query, the filter options, a version
 * string and two role lists split by each car's primary state flag. Roles and filter tags are
 * fetched from the repository on the dispatcher the first time they are needed, then cached in
 * roleList and filterList. Both refresh and display read the query, filter on the dispatcher, fill
 * the two lists and set the version from the root JSON.
 */
package app.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import model.Car
import model.CarCollection
import model.CarRepositoryApi
import model.CarTag
import model.WikiFilters

import com.tinypretty.component.AppLogs
import com.tinypretty.component.fromState
import com.tinypretty.component.runUnless
import com.tinypretty.component.stringOrDefault

import tasks.ViewModelLazy

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WikiViewModel(
	val repository: CarRepositoryApi,
	private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
	val versionState = mutableStateOf("")
	val filterOptions = mutableStateListOf<CarTag>()
	val primaryRoles = mutableStateListOf<Car>()
	val secondaryRoles = mutableStateListOf<Car>()
	val viewModelLazy = ViewModelLazy { this }

	/**
	 * Reads only the cached roleList, so it returns an empty list until roleListAll has loaded the
	 * roles.
	 */
	fun rolesMatching(filterList: List<CarTag>): List<Car> {
		val result = mutableListOf<Car>()
		roleList?.run {
			forEach { role ->
				if (WikiFilters.matchesFilters(role, filterList)) {
					result.add(role)
				}
			}
		}
		return result
	}

	// Splits the roles matching the query and the active filters by their state flag.
	private suspend fun roleListFiltered(query: String): Pair<List<Car>, List<Car>> = withContext(dispatcher) {
		val primaryList = mutableListOf<Car>()
		val secondaryList = mutableListOf<Car>()
		CarCollection.update(roleListAll())
		// A role is kept only if it matches both the query and the filters that activeFilters
		// picks from the cached tags.
		val matchedFilterList = WikiFilters.activeFilters(filterListAll())
		roleListAll().forEach { role ->
			if (WikiFilters.matchesQuery(role, query) && WikiFilters.matchesFilters(role, matchedFilterList)) {
				if (role.primaryState().value)
					primaryList.add(role)
				else
					secondaryList.add(role)
			}
		}
		Pair(primaryList, secondaryList)
	}

	var queryState = mutableStateOf("")
		private set

	var roleList: List<Car>? = null

	fun refresh() {
		// The query is read before launching, so edits made while the coroutine runs do not change
		// this pass.
		val query = queryState.value
		viewModelLazy.launch {
			logger.log { "refresh start ${roleList?.size ?: -1} " }
			// Clearing first means the lists stay empty while filtering runs.
			primaryRoles.clear()
			secondaryRoles.clear()
			logger.log { "refresh prepare filter:${filterList?.size ?: -1} role${roleList?.size ?: -1}" }
			val (first, second) = roleListFiltered(query)
			primaryRoles.addAll(first)
			secondaryRoles.addAll(second)
			versionState.value = repository.getRootJson().stringOrDefault("version", "")
		}
	}

	fun display() {
		val query = queryState.value
		viewModelLazy.launch {
			val (first, second) = roleListFiltered(query)
			logger.log { "display first=${first.size} , ${primaryRoles.size} second=${second.size} , ${secondaryRoles.size}" }
			runUnless(primaryRoles.size == first.size) {
				primaryRoles.clear()
			}
			primaryRoles.fromState {
				primaryRoles.addAll(first)
			}
			runUnless(secondaryRoles.size == second.size) {
				secondaryRoles.clear()
			}
			secondaryRoles.fromState {
				secondaryRoles.addAll(second)
			}
			filterOptions.fromState {
				filterOptions.addAll(filterListAll())
			}
			// The version is set after the lists are filled, and only if filtering did not throw.
			versionState.value = repository.getRootJson().stringOrDefault("version", "")
		}
	}

	suspend fun roleListAll(): List<Car> = withContext(dispatcher) {
		var result = roleList
		// A loaded list, even an empty one, is returned as is, so the repository is queried at
		// most once per instance unless roleList is reset.
		if (result != null) {
			return@withContext result
		}
		result = repository.getPagerRoles(0, 0)
		roleList = result
		var names = ""
		// Only the first nine role names go into the log line.
		var remaining = 8
		run stop@{
			result.forEach {
				names += "\"" + it.name + "\","
				// The ninth name takes remaining from 0 to -1, so return@stop leaves the run block
				// and ends the loop.
				if (--remaining < 0) {
					return@stop
				}
			}
		}
		logger.log { "roleNames = $names" }
		result
	}

	var filterList: List<CarTag>? = null

	suspend fun filterListAll(): List<CarTag> = withContext(dispatcher) {
		val result = filterList
		// Uses the same caching rule as roleListAll.
		if (result != null) {
			return@withContext result
		}
		val newList = repository.getFilterTags()
		filterList = newList
		newList
	}

	private val logger by AppLogs.lazyLogger("WikiListModel")
}
